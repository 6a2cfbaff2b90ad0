/*
 * Group collapse listener that forwards a collapse to LanguageSets.collapseGroup only while
 * handleCollapse is set and the position is below collapseLimit; with a limit of 3, groups 0 to 2
 * are forwarded and group 3 is ignored.
 */
package app.listeners;

import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlingua.LanguageSets;

public class LanguageSetsCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    public final LanguageSets sets;
    public LanguageSetsCollapseListener(LanguageSets sets) {
        this.sets = sets;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (sets.handleCollapse) {
            if (groupPosition < sets.collapseLimit) {

                LanguageSets.collapseGroup(sets, groupPosition);
            }
        }
    }
}
