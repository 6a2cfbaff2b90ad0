/*
 * Turns a list of MenuItem sets into grid cells. The constructor fixes the icon size, text size,
 * lock state and layout once. getView inflates a cell only when no recycled one is given, and the
 * static bind fills every view of the cell on each call. RecyclerMenuAdapter reuses bind and
 * drawable for its own set cells, so both grids draw a set the same way.
 */
package i2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

/**
 * The set grid of VCMenuGame (cell_course): each set's icon on its circle, label, score and prize.
 * Without full access the sets from the 21st on, which the menu sends to the purchase check, show
 * a grey circle and a lock. Labels in other scripts than Latin (langChar 2) are drawn 2 sp larger.
 */
public class GridMenuAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<MenuItem> items;
    public final int iconSize, textSize, layout;
    public final boolean unlocked, dark;

    public GridMenuAdapter(int colWidth, int langChar, int menuMode, Context context, String contentType,
                           ArrayList<MenuItem> items, boolean unlocked, boolean large, boolean dark) {
        this(context, items, colWidth, langChar, unlocked, large, dark, R.layout.cell_course);
    }

    GridMenuAdapter(Context context, ArrayList<MenuItem> items, int colWidth, int langChar, boolean unlocked,
                    boolean large, boolean dark, int layout) {
        this.context = context;
        this.items = items;
        // The icon side is two thirds of the column width in integer pixels, so a 100 px column
        // gives 66.
        this.iconSize = colWidth * 2 / 3;
        // A langChar of 1 adds nothing and any other value adds 2: large with langChar 2 gives 28,
        // small with langChar 1 gives 18.
        this.textSize = (large ? 26 : 18) + (langChar == 1 ? 0 : 2);
        this.unlocked = unlocked;
        this.dark = dark;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // Index 20 and up is locked only while unlocked is false. bind sets every view again, so a
        // recycled cell never keeps the lock or score of the set it showed before.
        bind(convertView, items.get(position), !unlocked && position >= 20, iconSize, textSize, dark);
        return convertView;
    }

    /** Fills a set cell (cell_course, or cell_easy, which has no score). */
    public static void bind(View cell, MenuItem item, boolean locked, int iconSize, int textSize, boolean dark) {
        Context context = cell.getContext();
        int textColor = context.getResources().getColor(dark ? R.color.grey_3 : R.color.grey_60);
        ImageView icon = cell.findViewById(R.id.iIcon);
        icon.getLayoutParams().width = iconSize;
        icon.getLayoutParams().height = iconSize;
        // A locked set keeps its own icon but sits on the grey circle instead of item.a.
        icon.setBackgroundResource(drawable(context, locked ? "a_circle_g_l_sel" : item.a));
        icon.setImageResource(drawable(context, item.b));
        TextView name = cell.findViewById(R.id.tSetName);
        name.setText(item.g);
        name.setTextSize(textSize);
        name.setTextColor(textColor);
        TextView score = cell.findViewById(R.id.tScore);
        // cell_easy has no score view, so findViewById gives null there and the score step is
        // skipped.
        if (score != null) {
            score.setText(locked ? "" : item.e);
            score.setTextColor(textColor);
        }
        ((ImageView) cell.findViewById(R.id.iPrize)).setImageResource(drawable(context, locked ? "a_prize_lock" : item.prize));
    }

    static int drawable(Context context, String name) {
        // A null name gives 0, as getIdentifier also does for a name it cannot find.
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
