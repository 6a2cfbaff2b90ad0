package common;

import android.widget.ExpandableListView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

/**
 * A phrase book group opens (code 1 VCPhrasesView): its phrase plays and counts as seen for the
 * set's progress, which onBackPressed sums.
 */
public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final Object host;
    public final int code;

    public GroupExpandListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (host instanceof VCPhrasesView) {
            onPhrasesView((VCPhrasesView) host, groupPosition);
        }
    }

    private static void onPhrasesView(VCPhrasesView view, int groupPosition) {
        view.scores.set(groupPosition, "1");
        VCPhrasesView.playAudio(view, groupPosition);
    }
}
