package ozvi;

import android.util.Log;

public class OzviLogger {
  public static void d(String d) {
    Log.d("ozviLogger", d);
  }
}
