// Stand-in for AndroidX GridLayoutManager (RecyclerView is not served here), vertical only, with
// the span size lookup and the scroll to a position that the set menu uses (applied at the
// RecyclerView's next layout). The no-arg constructor leaves the span count unstated, so it is 4
// (the menu's columns), or the widest span the lookup reports for any item if that is more (5 on
// large layouts, whose header rows span the full width).
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    static final int NO_POSITION = -1;
    private static final int DEFAULT_SPAN_COUNT = 4;

    /** Span size lookup; without one every item takes one span. */
    private SpanSizeLookup spanSizeLookup;
    /** Pending scroll position, or -1, and its offset. */
    int pendingPosition = NO_POSITION;
    int pendingOffset;

    public GridLayoutManager() {
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    /** Shows the item's row at the top of the list, moved down by offset, at the next layout. */
    public void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    int spanCount(int itemCount) {
        int spans = DEFAULT_SPAN_COUNT;
        if (spanSizeLookup != null) {
            for (int i = 0; i < itemCount; i++) {
                spans = Math.max(spans, spanSizeLookup.getSpanSize(i));
            }
        }
        return spans;
    }

    int spanSize(int position, int spanCount) {
        return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
