/*
 * When a group expands, loads that group's items and then its extras. It does this only while
 * expansion is enabled and the position is below the group count; otherwise the expansion loads
 * nothing.
 */
package app.listeners;

import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlingua.LanguageSets;

public class LanguageSetsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final LanguageSets sets;

    public LanguageSetsGroupExpandListener(LanguageSets sets) {
        this.sets = sets;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (sets.expandEnabled && groupPosition < sets.groupCount) {
            LanguageSets.loadGroupItems(sets, groupPosition);
            LanguageSets.loadGroupExtras(sets, groupPosition);
        }
    }
}
