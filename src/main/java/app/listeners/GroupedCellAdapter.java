/*
 * Grid adapter that turns IconChooser items into cells showing an icon, a name and a star rating.
 * getView inflates and sizes a cell only when it is given no recycled view, and keeps the cell's
 * views in a CellHolder tag. Each call then uses the item's score and the lock rules to choose its
 * drawables.
 */
package app.listeners;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

public class GroupedCellAdapter extends BaseAdapter {

	// Declare variables
	public Context context;
	/**
	 * The adapter reads title, subtitle, footer and description from each item; footer must be a
	 * whole number plus one trailing character, such as "75%".
	 */
	public ArrayList<IconChooser> items;
	public int mode;
	public String lockState;
	public int cellSize;
    public boolean isLarge;
    public int levelType;

	/**
	 * Caches the three child views of an inflated cell, so a recycled cell skips findViewById.
	 */
	public class CellHolder {
		public TextView nameView;
		public ImageView iconView;
		public ImageView prizeView;
	}

    public CellHolder holder;
	
	public GroupedCellAdapter(Context context, ArrayList<IconChooser> items, int cellSize, int quiz_type, String lockState, boolean large, int levelType) {
		
		this.context = context;
		this.items = items;
		this.cellSize = cellSize;
		this.mode = quiz_type;
		this.lockState = lockState;
		this.isLarge = large;
		this.levelType = levelType;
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
		
		IconChooser item = items.get(position);

		if (convertView == null) {
            // Render cell view
            LayoutInflater cell_layout = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = cell_layout.inflate(R.layout.cell_easy, null);
            this.holder = new CellHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tSetName);
            holder.prizeView = (ImageView) convertView.findViewById(R.id.iPrize);
            holder.iconView.requestLayout();
            // The icon is a cellSize square, and the prize strip is cellSize wide and a third as
            // tall by integer division: cellSize 100 gives a 100 by 33 strip.
            holder.iconView.getLayoutParams().height = cellSize;
            holder.iconView.getLayoutParams().width = cellSize;
            holder.prizeView.requestLayout();
            holder.prizeView.getLayoutParams().height = cellSize / 3;
            holder.prizeView.getLayoutParams().width = cellSize;
            // Mode 1 text is 2sp larger than other modes, and large layouts add 8sp on top.
            if (!isLarge) {
                if (this.mode == 1){
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            } else {
                if (this.mode == 1){
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                } else {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                }
            }
            // Sizes are set only here, so recycled cells keep the sizes chosen when they were
            // inflated.
            convertView.setTag(holder);
		} else {
            holder = (CellHolder) convertView.getTag();
		}

        // Find score
        int setScore = Integer.parseInt(item.footer.substring(0, item.footer.length() - 1));
        String lockTag = lockState;
        boolean unlock = (lockTag.equals("yes"));
        // A cell is open when lockState is exactly "yes", its position is below 15, or levelType
        // is 3 and position is below 30; position 20 is open only at levelType 3. Locked cells
        // keep zero stars.
        int prizeResource = R.drawable.b_stars0;

        // Add background resource
        if (unlock || position < 15 || (levelType == 3 && position < 30)) {

            // Add icon
            int image_id = context.getResources().getIdentifier(item.subtitle, "drawable", context.getPackageName());
            // getIdentifier finds the drawable named by subtitle and returns 0 when no such
            // drawable exists.
            holder.iconView.setBackgroundResource(image_id);

            // Add stars count
            if (setScore >= 40 && setScore < 60 ) {
                // Stars: 40 to 59 gives one, 60 to 99 gives two, and exactly 100 gives three, so
                // 75 shows two; below 40 stays at zero.
                prizeResource = R.drawable.b_stars1;
            } else if (setScore >= 60 && setScore < 100 ) {
                prizeResource = R.drawable.b_stars2;
            } else if (setScore == 100 ) {
                prizeResource = R.drawable.b_stars3;
            }
        } else {
            // Locked set
            holder.iconView.setBackgroundResource(R.drawable.a_circle_g_l_sel);
        }
        // Add star icon
        holder.prizeView.setBackgroundResource(prizeResource);

        // Add preview icon
		int image_resource = context.getResources().getIdentifier(item.title, "drawable", context.getPackageName());
        holder.iconView.setImageResource(image_resource);

        holder.nameView.setText(item.description);

        return convertView;

	}

}
