/*
 * Returns false for every group click, so the expandable list keeps its default expand and
 * collapse handling.
 */
package app.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

public class LanguageSetsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    /**
     * The argument is not stored.
     */
    public LanguageSetsGroupClickListener(VCPhrasesView sets) {

    }
    
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
