// Stand-in for the Android support library (com.android.support:support-fragment 28): android.support.v4.app.Fragment.
package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of an activity's screen. Its FragmentManager attaches it to the activity and drives its callbacks
 * (onAttach, onCreate, onCreateView, onStart, onResume and back down to onDetach) up to the activity's state.
 */
public class Fragment implements LifecycleOwner {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    String tag;
    int containerId;
    boolean added;
    boolean removing;
    boolean detached;
    ViewGroup container;
    View view;
    boolean retainInstance;
    Bundle arguments;
    LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    /** Kept as a flag: this stand-in keeps no fragment across an activity's re-creation. */
    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    /** The result comes back to this fragment's onActivityResult, through its activity. */
    public void startActivityForResult(Intent intent, int requestCode) {
        attachedHost().startActivityFromFragment(this, intent, requestCode);
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Resources getResources() {
        return attachedHost().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    /** Added, and its view is on a window and visible, as in the real library. */
    public final boolean isVisible() {
        return host != null && added && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    /** Fragments are never nested in this stand-in (read by dagger-android-support's AndroidSupportInjection). */
    public final Fragment getParentFragment() {
        return null;
    }

    public void startActivity(Intent intent) {
        attachedHost().startActivity(intent);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private FragmentActivity attachedHost() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        return host;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (tag != null ? " " + tag : "") + "}";
    }
}
