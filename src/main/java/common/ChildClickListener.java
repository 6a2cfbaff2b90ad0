/*
 * Replays a phrase when a child row of the phrase book list is tapped, by passing the tapped
 * group's position to VCPhrasesView.playAudio.
 */
package common;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

/** A tap on an open phrase (code 1 VCPhrasesView) plays it again. */
public class ChildClickListener implements ExpandableListView.OnChildClickListener {

    public final Object host;
    public final int code;

    public ChildClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (host instanceof VCPhrasesView) {
            // Only groupPosition is passed; childPosition and id are not read.
            VCPhrasesView.playAudio((VCPhrasesView) host, groupPosition);
            return true;
        }
        // Returning false leaves the tap to the list when the host is any other type.
        return false;
    }
}
