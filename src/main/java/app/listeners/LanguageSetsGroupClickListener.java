package app.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.learnlanguagesluvlingua.LanguageSets;

public class LanguageSetsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public LanguageSetsGroupClickListener(LanguageSets sets) {

    }
    
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the click unhandled, so the list still expands or collapses the
        // group.
        return false;
    }
}
