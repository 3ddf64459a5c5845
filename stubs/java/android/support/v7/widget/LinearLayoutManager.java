// Stand-in for the Android support library (com.android.support:recyclerview-v7 28): android.support.v7.widget.LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;

// A vertical list: with it a RecyclerView stacks its items from the top.
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
