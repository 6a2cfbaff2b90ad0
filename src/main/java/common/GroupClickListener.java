package common;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a phrase book group: left to the list, which opens or closes the group (host and code
 * say whose list: 1 VCPhrasesView).
 */
public class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final Object host;
    public final int code;

    public GroupClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
