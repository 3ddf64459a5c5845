// Stand-in for the Android support library (com.android.support:recyclerview-v7 28): android.support.v7.widget.DefaultItemAnimator.
package android.support.v7.widget;

// The stand-in RecyclerView changes its items at once, so there is nothing to animate.
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
