/*
 * Expandable list adapter that shows named groups of sets: group rows with an icon, and child rows
 * with a set name, score and prize drawable. Group names from the groups array are the keys into
 * three maps, children, scores and locks, whose lists are read by child position. For any group,
 * the three lists must line up and cover every child index. A child row's prize depends on its
 * lock flag first and then on its score string.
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

public class GroupedSetsAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * Maps are read with groups[i] as the key; if a map lacks a group name, get returns null and
     * the row call throws.
     */
    public HashMap<String, List<String>> children;
    public HashMap<String, List<String>> scores;
    public HashMap<String, List<String>> locks;
    public String[] groups;

    /**
     * One icon per group position, twenty in all; a group at index 20 or above makes getGroupView
     * throw ArrayIndexOutOfBoundsException.
     */
    public int[] icons = {R.drawable.mi_star, R.drawable.mi_interests, R.drawable.mi_numbers, R.drawable.mi_travel,
            R.drawable.mi_shopping, R.drawable.mi_adj, R.drawable.mi_animals, R.drawable.mi_body,
            R.drawable.mi_world, R.drawable.mi_food, R.drawable.mi_language, R.drawable.mi_school,
            R.drawable.mi_emergencies, R.drawable.mi_directions, R.drawable.mi_family, R.drawable.mi_outdoors,
            R.drawable.mi_time, R.drawable.mi_verbs, R.drawable.mi_work, R.drawable.mi_world};

    public int cellSize;
    /**
     * Only the exact string "no" lets a lock flag of "0" show the lock drawable.
     */
    public String unlockAll;
    public boolean isLarge;

    public GroupedSetsAdapter(Context context, String[] groups, HashMap<String, List<String>> children,
                              HashMap<String, List<String>> scores, HashMap<String, List<String>> locks,
                              int cellSize, String unlockAll, boolean isLarge) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.scores = scores;
        this.locks = locks;
        this.cellSize = cellSize;
        this.unlockAll = unlockAll;
        this.isLarge = isLarge;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.children.get(this.groups[groupPosition]).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final String child = (String) getChild(groupPosition, childPosition);
        View row = convertView;
        // A recycled row is reused as it is; a new row is inflated only when convertView is null.
        if (convertView == null) {
            LayoutInflater child_row = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = child_row.inflate(R.layout.row_child, null);
        }

        TextView childText = row.findViewById(R.id.tSetName);
        TextView childScore = row.findViewById(R.id.tScore);
        ImageView iCup = row.findViewById(R.id.iCup);

        float scale;
        // The name and score texts share one size: 22sp normally, 30sp on large layouts.
        if (!isLarge) {
            scale = 22;
        } else {
            scale = 30;
        }

        childText.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale);
        childScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale);
        // separator, declared further down, puts a bullet and spaces before the name, so a set
        // named Colors shows as " •   Colors".
        childText.setText(separator + child);
        // Score strings are shown as stored with a percent sign added, so "70" reads "70%".
        childScore.setText(scores.get(this.groups[groupPosition]).get(childPosition) + "%");

        int cup;
        // A lock flag of "0" wins over any score while unlockAll is "no". Otherwise, exact strings
        // from 50 to 100 in steps of ten pick cups and gems, so "80" gives a_prize_gemgreen.
        if (locks.get(this.groups[groupPosition]).get(childPosition).equals("0") && unlockAll.equals("no")) {
            cup = R.drawable.a_prize_lock;
        } else if (scores.get(this.groups[groupPosition]).get(childPosition).equals("50")) {
            cup = R.drawable.a_prize_silvercup;
        } else if (scores.get(this.groups[groupPosition]).get(childPosition).equals("60")) {
            cup = R.drawable.a_prize_goldcup;
        } else if (scores.get(this.groups[groupPosition]).get(childPosition).equals("70")) {
            cup = R.drawable.a_prize_gemred;
        } else if (scores.get(this.groups[groupPosition]).get(childPosition).equals("80")) {
            cup = R.drawable.a_prize_gemgreen;
        } else if (scores.get(this.groups[groupPosition]).get(childPosition).equals("90")) {
            cup = R.drawable.a_prize_gempink;
        } else if (scores.get(this.groups[groupPosition]).get(childPosition).equals("100")) {
            cup = R.drawable.a_prize_gemturq;
        } else {
            // Any other score is parsed: "55" or "5" is positive and gets the strawberry, "0" gets
            // the arrow, and a non-numeric string throws NumberFormatException.
            if (Integer.parseInt(scores.get(this.groups[groupPosition]).get(childPosition)) > 0) {
                cup = R.drawable.a_prize_strawberry;
            } else {
                cup = R.drawable.a_icon_arrow;
            }
        }
        iCup.setBackgroundResource(cup);

        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's list in children, so scores and locks need at
        // least that many entries.
        return this.children.get(this.groups[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * A Unicode bullet plus spaces, placed before every child name.
     */
    public String separator = " \u2022   ";

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String group = (String) this.groups[groupPosition];

        View row = convertView;
        if (convertView == null) {
            LayoutInflater group_row = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = group_row.inflate(R.layout.row_parent, null);
        }

        ImageView imageView = row.findViewById(R.id.iIcon);
        TextView text = row.findViewById(R.id.tSetName);
        TextView score = row.findViewById(R.id.tScore);

        imageView.requestLayout();
        imageView.getLayoutParams().height = cellSize;
        imageView.getLayoutParams().width = cellSize;

        if (!isLarge) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        } else {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }

        // Add icon
        imageView.setImageResource(icons[groupPosition]);

        int bkgd;
        // Backgrounds cycle through three drawables by group position modulo 3: group 4 gives 4 %
        // 3 = 1, and so a_circle_p_l_sel.
        if (groupPosition % 3 == 0) {
            bkgd = R.drawable.a_circle_o_l_sel;
            imageView.setBackgroundResource(bkgd);
        } else if (groupPosition % 3 == 1) {
            bkgd = R.drawable.a_circle_p_l_sel;
            imageView.setBackgroundResource(bkgd);
        } else if (groupPosition % 3 == 2) {
            bkgd = R.drawable.a_circle_pp_l_sel;
            imageView.setBackgroundResource(bkgd);
        }

        text.setText(group);
        // Group rows hide their score view but keep its space.
        score.setVisibility(View.INVISIBLE);

        return row;
    }

    /**
     * Ids are plain positions, so they do not stay stable when the data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
