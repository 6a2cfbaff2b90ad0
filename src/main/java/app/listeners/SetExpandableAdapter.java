/*
 * Expandable list adapter for sets grouped under headers. Group rows come from groupNames. Child
 * names, scores and locks are parallel lists in three maps keyed by group name, and scores and
 * locks are held as numeric strings. Group views show a star icon on one of three rotating circle
 * backgrounds. Child views show the name after a bullet separator, the score as a percentage, and
 * a prize or lock image picked from the score.
 */
package app.listeners;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.HashMap;
import java.util.List;

public class SetExpandableAdapter extends BaseExpandableListAdapter {


    public Context context;
    public String unlockMode;
    /**
     * childNames, scores and locks need a list for every group name, aligned by child index,
     * because all three are read with the same positions.
     */
    public HashMap<String, List<String>> childNames;
    public String[] groupNames;
    public HashMap<String, List<String>> scores;
    public HashMap<String, List<String>> locks;
    public String separator = " •   ";
    public int iconSize;
    public boolean largeText;

    public SetExpandableAdapter(Context context,
                                String[] listDataParent, HashMap<String, List<String>> listDataChild, HashMap<String, List<String>> scoresList, HashMap<String, List<String>> locksList, int iconSize, String fullUnlock, boolean large) {
        this.context = context;
        this.groupNames = listDataParent;
        this.childNames = listDataChild;
        this.scores = scoresList;
        this.locks = locksList;
        this.iconSize = iconSize;
        this.unlockMode = fullUnlock;
        this.largeText = large;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // HashMap.get returns null for a group name missing from the map, so the chained get
        // throws NullPointerException.
        return this.childNames.get(this.groupNames[groupPosition]).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // Only a null convertView is inflated. Recycled rows are reused, and their texts and sizes
        // are set again below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_child, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.tSetName);
        TextView score = (TextView) convertView.findViewById(R.id.tScore);
        ImageView cup = (ImageView) convertView.findViewById(R.id.iCup);

        float size = 22.0f;

        if (largeText) {
            size = 30.0f;
        }
        txtListChild.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

        txtListChild.setText(separator + childText);

        // Integer.parseInt throws NumberFormatException if a score or lock string is not a whole
        // number.
        int scoreInt = Integer.parseInt(scores.get(groupNames[groupPosition]).get(childPosition));
        int lockInt = Integer.parseInt(locks.get(groupNames[groupPosition]).get(childPosition));

        score.setText(scoreInt + "%");

        int image = R.drawable.a_prize_lock;

        // A lock value of 0 shows the lock only when unlockMode is "no"; otherwise the image
        // follows the score. Example: 40 passes the <25 and <37 tests and stops at <50, giving the
        // silver cup. 0 gives the arrow, exactly 100 gives the turquoise gem, and negative scores
        // fall in the <25 band.
        if (lockInt == 0 && unlockMode.equals("no"))
            image = R.drawable.a_prize_lock;
        else if (scoreInt == 0)
            image = R.drawable.a_icon_arrow;
        else if (scoreInt == 100)
            image = R.drawable.a_prize_gemturq;
        else if (scoreInt < 25)
            image = R.drawable.a_prize_grapes;
        else if (scoreInt < 37)
            image = R.drawable.a_prize_strawberry;
        else if (scoreInt < 50)
            image = R.drawable.a_prize_silvercup;
        else if (scoreInt < 62)
            image = R.drawable.a_prize_goldcup;
        else if (scoreInt < 75)
            image = R.drawable.a_prize_gemred;
        else if (scoreInt < 87)
            image = R.drawable.a_prize_gemgreen;
        else if (scoreInt < 100)
            image = R.drawable.a_prize_gempink;
        else {
            // Scores above 100 reach this branch and return without setting the cup, so a recycled
            // row keeps its earlier cup image.
            return convertView;
        }
        cup.setBackgroundResource(image);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.childNames.get(this.groupNames[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupNames[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return this.groupNames.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_parent, null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.iIcon);
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.tSetName);
        TextView score = (TextView) convertView.findViewById(R.id.tScore);
        icon.requestLayout();
        // Icon size is set on every bind, because recycled header views are not inflated again.
        icon.getLayoutParams().height = iconSize;
        icon.getLayoutParams().width = iconSize;

        float sizeParent = 26.0f;
        if (largeText) {
            sizeParent = 36.0f;
        }
        lblListHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeParent);
        icon.setImageResource(R.drawable.mi_star);

        int iconId = 0;
        // Headers cycle through three circle backgrounds by position: groups 0, 3 and 6 get the
        // first, 1, 4 and 7 the second, and 2, 5 and 8 the third.
        int colorModulo = groupPosition % 3;
        if (colorModulo == 0) {
            iconId = R.drawable.a_circle_o_l_sel;
            icon.setBackgroundResource(iconId);
        } else if (colorModulo == 1) {
            iconId = R.drawable.a_circle_p_l_sel;
            icon.setBackgroundResource(iconId);
        } else if (colorModulo == 2) {
            iconId = R.drawable.a_circle_pp_l_sel;
            icon.setBackgroundResource(iconId);
        }

        lblListHeader.setText(headerTitle);
        // The score view in header rows is always hidden; only child rows show scores.
        score.setVisibility(View.INVISIBLE);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay stable when the data changes.
        return false;
    }
}
