/*
 * Callback that can be registered through ChatRemoteConfig.setChatObserver.
 */
package chat.rocket.android.helper.remoteconfig;

public interface ChatConfigObserver {
  void remoteConfUpdated();
}
