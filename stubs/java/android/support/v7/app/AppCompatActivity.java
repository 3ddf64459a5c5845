// Stand-in for the Android support library (com.android.support:appcompat-v7 28): android.support.v7.app.AppCompatActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/** A FragmentActivity whose action bar can be a Toolbar of its layout. */
public class AppCompatActivity extends FragmentActivity {

    /** The toolbar becomes the action bar: it shows the activity's title. */
    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar != null) toolbar.setTitle(getTitle());
    }
}
