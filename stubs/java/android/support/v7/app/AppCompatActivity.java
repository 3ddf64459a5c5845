// Stand-in for the Android support library (com.android.support:appcompat-v7 28): android.support.v7.app.AppCompatActivity.
package android.support.v7.app;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/** A FragmentActivity whose action bar can be a Toolbar of its layout. */
public class AppCompatActivity extends FragmentActivity {

    /**
     * The view with this id in the content, as the framework's. The library declares it without nullability (as
     * SDK 27 did), so Kotlin callers use it unchecked; here it says non-null, which Kotlin reads the same way.
     */
    @Override
    @NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /** The toolbar becomes the action bar: it shows the activity's title. */
    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar != null) toolbar.setTitle(getTitle());
    }
}
