// Stand-in for AndroidX GridLayoutManager (RecyclerView is not served here), vertical only. Its
// fields carry the obfuscated names callers write: K is the span size lookup, x/y the pending
// scroll position and offset (applied at the RecyclerView's next layout), z the pending saved
// state, and g0() requests a layout. The no-arg constructor leaves the span count unstated, so
// it is 4 (the menu's columns), or the widest span the lookup reports for any item if that is
// more (5 on large layouts, whose header rows span the full width).
package androidx.recyclerview.widget;

import s0.a0_2;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    static final int NO_POSITION = -1;
    private static final int DEFAULT_SPAN_COUNT = 4;

    /** Span size lookup; without one every item takes one span. */
    public SpanSizeLookup K;
    /** Pending scroll position, or -1. */
    public int x = NO_POSITION;
    /** Pending scroll offset; Integer.MIN_VALUE means none (treated as 0). */
    public int y = Integer.MIN_VALUE;
    /** Pending saved state. No state is ever restored here, so it stays null. */
    public a0_2 z;

    public GridLayoutManager() {
    }

    /** Requests a new layout of the attached RecyclerView. */
    public void g0() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    int spanCount(int itemCount) {
        int spans = DEFAULT_SPAN_COUNT;
        if (K != null) {
            for (int i = 0; i < itemCount; i++) {
                spans = Math.max(spans, K.getSpanSize(i));
            }
        }
        return spans;
    }

    int spanSize(int position, int spanCount) {
        return K == null ? 1 : K.getSpanSize(position);
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
