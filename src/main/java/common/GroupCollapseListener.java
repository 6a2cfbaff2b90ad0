package common;

import android.widget.ExpandableListView;

/**
 * A phrase book group closes (code 1 VCPhrasesView): nothing changes, a phrase seen stays seen.
 */
public class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    public final Object host;
    public final int code;

    public GroupCollapseListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
