// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview 1.4): com.yarolegovich.discretescrollview.InfiniteScrollAdapter.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps an adapter into an endless one for DiscreteScrollView: with more than one item it reports
 * Integer.MAX_VALUE items and position p shows the wrapped item p % count; a DiscreteScrollView starts in the middle,
 * at a position that shows the wrapped first item. With 0 or 1 item it passes positions through.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final RecyclerView.Adapter<T> wrapped;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, isInfinite() ? position % wrapped.getItemCount() : position);
    }

    @Override
    public int getItemCount() {
        return isInfinite() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    boolean isInfinite() {
        return wrapped.getItemCount() > 1;
    }

    // The middle position that shows the wrapped first item.
    int startPosition() {
        if (!isInfinite())
            return 0;
        int middle = Integer.MAX_VALUE / 2;
        return middle - middle % wrapped.getItemCount();
    }
}
