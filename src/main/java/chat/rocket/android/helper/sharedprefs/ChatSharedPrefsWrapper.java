/*
 * A type that is set up with a non-null context through init.
 */
package chat.rocket.android.helper.sharedprefs;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ChatSharedPrefsWrapper {
    void init(@NonNull Context context);
}
