// Stand-in for AndroidX RecyclerView (the library is not served here): a plain vertical scroll
// view that creates and binds one holder per adapter item and lays the item views out in rows of
// the GridLayoutManager's span count (one column without one). Nothing is recycled while
// scrolling; notifyDataSetChanged binds every position again, reusing the holder already at that
// position when its view type is unchanged.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ScrollView, unlike the library RecyclerView, which extends ViewGroup and scrolls its
 * items itself; here the ScrollView holds a single ItemGrid child that contains every item view.
 */
public class RecyclerView extends ScrollView {
    private final ItemGrid grid;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new ItemGrid(context);
        addView(grid, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.recyclerView = null;
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.recyclerView = this;
        }
        holders.clear();
        bindAll();
    }

    /** Creates or re-binds one holder per adapter position and puts their views in the grid. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bindAll() {
        // Gives every adapter position its own holder and view up front and recycles nothing,
        // unlike the library, which creates holders only for the items on screen and reuses them
        // while scrolling.
        List<ViewHolder> previous = new ArrayList<ViewHolder>(holders);
        holders.clear();
        grid.removeAllViews();
        Adapter a = adapter;
        int count = a == null ? 0 : a.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = a.getItemViewType(position);
            ViewHolder holder = position < previous.size() ? previous.get(position) : null;
            if (holder == null || holder.viewType != type) {
                holder = a.onCreateViewHolder(grid, type);
                holder.viewType = type;
            }
            a.onBindViewHolder(holder, position);
            holders.add(holder);
            grid.addView(holder.itemView);
        }
    }

    private int spanCount() {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).spanCount(holders.size());
        }
        return 1;
    }

    private int spanSize(int position, int spanCount) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).spanSize(position, spanCount);
        }
        return 1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            int position = manager.pendingPosition;
            int offset = manager.pendingOffset;
            if (position != GridLayoutManager.NO_POSITION) {
                manager.pendingPosition = GridLayoutManager.NO_POSITION;
                manager.pendingOffset = 0;
                if (position >= 0 && position < holders.size()) {
                    // Puts the top of the item's row at the top of the list, moved down by offset.
                    scrollTo(0, grid.rowTop(position) - offset);
                }
            }
        }
    }

    /** The scrolled content: item views placed in rows of span-width cells. */
    private final class ItemGrid extends ViewGroup {
        private int[] lefts = new int[0];
        private int[] tops = new int[0];
        private int[] rowTops = new int[0];

        ItemGrid(Context context) {
            super(context);
        }

        int rowTop(int position) {
            return position < rowTops.length ? rowTops[position] : 0;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int count = getChildCount();
            int spans = spanCount();
            lefts = new int[count];
            tops = new int[count];
            rowTops = new int[count];
            int column = 0;
            int rowTop = 0;
            int rowHeight = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // A span size above the span count is clamped here, where the library's
                // GridLayoutManager throws an IllegalArgumentException.
                int size = Math.max(1, Math.min(spans, spanSize(i, spans)));
                if (column + size > spans) {
                    rowTop += rowHeight;
                    rowHeight = 0;
                    column = 0;
                }
                int cellLeft = width * column / spans;
                int cellRight = width * (column + size) / spans;
                int childWidthSpec = getChildMeasureSpec(
                        MeasureSpec.makeMeasureSpec(cellRight - cellLeft, MeasureSpec.EXACTLY),
                        lp.leftMargin + lp.rightMargin, lp.width);
                int childHeightSpec = getChildMeasureSpec(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                lefts[i] = cellLeft + lp.leftMargin;
                tops[i] = rowTop + lp.topMargin;
                rowTops[i] = rowTop;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                column += size;
            }
            setMeasuredDimension(width, resolveSize(rowTop + rowHeight, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int count = Math.min(getChildCount(), lefts.length);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.layout(lefts[i], tops[i],
                        lefts[i] + child.getMeasuredWidth(), tops[i] + child.getMeasuredHeight());
            }
        }

        @Override
        protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) p)
                    : new MarginLayoutParams(p);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Binds every item again in the attached RecyclerView. */
        public final void notifyDataSetChanged() {
            // Binds at once, and only in the last RecyclerView this adapter was given, unlike the
            // library, which notifies every registered observer and rebinds at the next layout
            // pass.
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }
}
