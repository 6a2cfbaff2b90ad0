/*
 * Child click listener that keeps nothing from the VCPhrasesView it receives and returns false, so
 * the list's default child-click handling still applies.
 */
package app.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

public class LanguageSetsChildClickListener implements ExpandableListView.OnChildClickListener {

    public LanguageSetsChildClickListener(VCPhrasesView languageSets) {

    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int j, long l) {
        return false;
    }
}
