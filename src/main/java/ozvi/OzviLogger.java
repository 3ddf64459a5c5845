/*
 * Writes debug messages to logcat under the fixed tag "ozviLogger".
 */
package ozvi;

import android.util.Log;

public class OzviLogger {
  public static void d(String message) {
    Log.d("ozviLogger", message);
  }
}
