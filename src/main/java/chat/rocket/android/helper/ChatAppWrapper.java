/*
 * Declares what a host app supplies to the chat code: remote config, shared preferences and two
 * activity classes.
 */
package chat.rocket.android.helper;

import chat.rocket.android.helper.remoteconfig.ChatRemoteConfig;
import chat.rocket.android.helper.sharedprefs.ChatSharedPrefsWrapper;

public interface ChatAppWrapper {
  ChatRemoteConfig getChatRemoteConfig();
  ChatSharedPrefsWrapper getChatSharedPrefs();
  Class<?> getMainActivity();
  Class<?> getBridgeActivity();
}
