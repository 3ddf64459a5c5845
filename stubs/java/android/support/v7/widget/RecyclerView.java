// Stand-in for the Android support library (com.android.support:recyclerview-v7 28): android.support.v7.widget.RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewGroup that shows its adapter's items as child views. At the first layout after setAdapter /
 * setLayoutManager / notifyDataSetChanged it creates a ViewHolder for each item, binds it and adds its itemView;
 * with a LinearLayoutManager the items are stacked vertically (all of them, no recycling). Without a layout manager
 * nothing is shown, like the real one. The protected methods below are the stand-in's hooks for DiscreteScrollView.
 */
public class RecyclerView extends ViewGroup {

    private static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private boolean itemsChanged;
    private int firstShown;
    private final List<ViewHolder> shown = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        refill();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null)
            this.adapter.views.remove(this);
        this.adapter = adapter;
        if (adapter != null)
            adapter.views.add(this);
        refill();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    // Scrolls at once so that the item's view is at the top (as far as the content allows).
    public void smoothScrollToPosition(int position) {
        ViewHolder holder = shownHolder(position);
        if (holder == null)
            return;
        View last = getChildAt(getChildCount() - 1);
        int max = last.getBottom() + ((MarginLayoutParams) last.getLayoutParams()).bottomMargin + getPaddingBottom()
                - getHeight();
        scrollTo(0, Math.max(0, Math.min(holder.itemView.getTop() - getPaddingTop(), max)));
    }

    // Hook: the items need to be created and bound again at the next layout.
    protected final void refill() {
        itemsChanged = true;
        requestLayout();
    }

    // Hook: which items to show; a RecyclerView shows them all (none without a layout manager).
    protected void fillItems() {
        int count = adapter == null || layoutManager == null ? 0 : adapter.getItemCount();
        showItems(0, count - 1);
    }

    // Hook: replaces the child views by new, bound ViewHolders for the adapter positions first..last.
    @SuppressWarnings("unchecked")
    protected final void showItems(int first, int last) {
        for (ViewHolder holder : shown)
            holder.position = NO_POSITION;
        shown.clear();
        removeAllViewsInLayout();
        firstShown = first;
        for (int position = first; position <= last; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            shown.add(holder);
            View view = holder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null)
                lp = generateDefaultLayoutParams();
            else if (!checkLayoutParams(lp))
                lp = generateLayoutParams(lp);
            addViewInLayout(view, -1, lp, true);
        }
    }

    // Hook: the ViewHolder shown for an adapter position, or null.
    protected final ViewHolder shownHolder(int position) {
        int index = position - firstShown;
        return index >= 0 && index < shown.size() ? shown.get(index) : null;
    }

    // Hook: measures the children (a vertical list here).
    protected void measureItems(int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthSpec,
                    horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(width + horizontalPadding, widthSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (itemsChanged) {
            itemsChanged = false;
            fillItems();
        }
        measureItems(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> views = new ArrayList<>();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void setHasStableIds(boolean hasStableIds) {
            this.hasStableIds = hasStableIds;
        }

        // Every RecyclerView showing this adapter creates and binds its items again at its next layout.
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views))
                view.refill();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null)
                throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        // The position this holder is bound to, -1 once its view is no longer shown.
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }
}
