// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview 1.4): com.yarolegovich.discretescrollview.DiscreteScrollView.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal picker: its only child is the current item, centred (plus setOffscreenItems neighbours on each side,
 * laid out beside it). The current item starts at the first item (the wrapped first item in the middle of an
 * InfiniteScrollAdapter). smoothScrollToPosition moves to the item on the main looper after
 * itemTransitionTimeMillis per item passed; the item-changed listeners are called after the layout that shows a
 * new current item. No touch swiping.
 */
public class DiscreteScrollView extends RecyclerView {

    private static final int NO_POSITION = -1;

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current = NO_POSITION;
    private int notified = NO_POSITION;
    private boolean wasInfinite;
    private int offscreenItems;
    private int itemTransitionTimeMillis = 150;
    private int target;
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (adapter == null || target >= adapter.getItemCount())
                return;
            current = target;
            refill();
        }
    };

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setOffscreenItems(int items) {
        offscreenItems = items;
        refill();
    }

    @Override
    public void smoothScrollToPosition(int position) {
        Adapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount() || current == NO_POSITION)
            return;
        handler.removeCallbacks(scroll);
        target = position;
        // The scroll has no in-between positions: current jumps straight to the target once the
        // whole delay has passed (at the default 150 ms per item, moving from 3 to 7 waits 600
        // ms), unlike the real view, which animates through the items.
        handler.postDelayed(scroll, (long) itemTransitionTimeMillis * Math.abs((long) position - current));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void fillItems() {
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        boolean infinite = adapter instanceof InfiniteScrollAdapter && ((InfiniteScrollAdapter) adapter).isInfinite();
        if (count == 0) {
            current = NO_POSITION;
            notified = NO_POSITION;
        } else if (current == NO_POSITION || current >= count || infinite != wasInfinite) {
            current = adapter instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter) adapter).startPosition() : 0;
        }
        wasInfinite = infinite;
        if (current == NO_POSITION) {
            showItems(0, -1);
        } else {
            showItems(Math.max(0, current - offscreenItems), (int) Math.min(count - 1L, (long) current + offscreenItems));
        }
    }

    @Override
    protected void measureItems(int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.measure(
                    getChildMeasureSpec(widthSpec, horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightSpec, verticalPadding + lp.topMargin + lp.bottomMargin, lp.height));
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(width + horizontalPadding, widthSpec),
                resolveSize(height + verticalPadding, heightSpec));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ViewHolder currentHolder = shownHolder(current);
        if (currentHolder != null) {
            View centre = currentHolder.itemView;
            int left = getPaddingLeft() + (r - l - getPaddingLeft() - getPaddingRight() - centre.getMeasuredWidth()) / 2;
            layoutItem(centre, left);
            int before = left;
            int after = left + centre.getMeasuredWidth();
            for (int position = current - 1; shownHolder(position) != null; position--) {
                View child = shownHolder(position).itemView;
                before -= child.getMeasuredWidth();
                layoutItem(child, before);
            }
            for (int position = current + 1; shownHolder(position) != null; position++) {
                View child = shownHolder(position).itemView;
                layoutItem(child, after);
                after += child.getMeasuredWidth();
            }
        }
        if (current != notified) {
            notified = current;
            for (OnItemChangedListener listener : new ArrayList<>(listeners))
                listener.onCurrentItemChanged(currentHolder, current);
        }
    }

    private void layoutItem(View child, int left) {
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }
}
