/*
 * Backs the phrase book's ExpandableListView. keys fixes the group order, and displayTexts,
 * detailTexts and romanTexts map each key to parallel lists indexed by child position. Group rows
 * show the key. Child rows build their text from the three maps. Colours follow host.darkMode, and
 * the favourite mark follows host.favoriteList by group position. These host values are read on
 * each bind, so a change shows only once the rows are drawn again.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The phrase book list of VCPhrasesView: one group per phrase, showing its key (the translation),
 * whose one child is the phrase, with its reading (ja) and romanisation when the language uses
 * phonetics and romanisation is on, and a mark when the phrase is a favourite.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    public final Context context;
    public final VCPhrasesView host;
    /**
     * Group positions index keys and host.favoriteList alike, so both must list the phrases in the
     * same order.
     */
    public final ArrayList keys;
    /**
     * Each map holds an ArrayList per key. detailTexts' and romanTexts' lists must be at least as
     * long as displayTexts', because child positions from displayTexts index all three.
     */
    public final HashMap displayTexts, romanTexts, detailTexts;

    public ExpandableAdapter(Context context, Activity host, ArrayList keys, HashMap displayTexts, HashMap romanTexts,
                             HashMap detailTexts) {
        this.context = context;
        // The cast throws ClassCastException unless host is a VCPhrasesView.
        this.host = (VCPhrasesView) host;
        this.keys = keys;
        this.displayTexts = displayTexts;
        this.romanTexts = romanTexts;
        this.detailTexts = detailTexts;
    }

    @Override
    public int getGroupCount() {
        return keys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key with no displayTexts entry makes this throw NullPointerException.
        return ((ArrayList) displayTexts.get(keys.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return keys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList) displayTexts.get(keys.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id names a slot, not a phrase.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and text and colour are set on every bind, so nothing from a
        // previous group stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_phrase_group, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tText);
        text.setText((String) keys.get(groupPosition));
        text.setTextColor(context.getResources().getColor(host.darkMode ? R.color.grey_3 : R.color.grey_60));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_phrase, parent, false);
        }
        Object key = keys.get(groupPosition);
        String display = (String) getChild(groupPosition, childPosition);
        String text = display;
        // Detail and romanisation are read only in this branch, so their maps need entries only
        // when phonetics are used.
        if (host.usesPhonetics && !host.romanOff) {
            String detail = (String) ((ArrayList) detailTexts.get(key)).get(childPosition);
            // A detail equal to the display text becomes an empty line. Display "A", detail "A"
            // and roman "a" give "A\n\na"; detail "B" gives "A\nB\na".
            text += (detail.equals(display) ? "\n" : "\n" + detail) + "\n" + ((ArrayList) romanTexts.get(key)).get(childPosition);
        }
        TextView phrase = convertView.findViewById(R.id.tText);
        phrase.setText(text);
        phrase.setTextColor(context.getResources().getColor(host.darkMode ? R.color.grey_3 : R.color.grey_60));
        convertView.findViewById(R.id.iFavorite).setVisibility(
                "1".equals(host.favoriteList.get(groupPosition)) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
