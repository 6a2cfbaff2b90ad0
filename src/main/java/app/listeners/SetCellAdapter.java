/*
 * List adapter that fills course cells from a list of IconChooser rows. getView inflates
 * cell_course only when no recycled view is given, sizes the icon, and picks the text size from
 * largeText and mode. It then caches the views in a ViewHolder tag. On each bind a cell shows
 * either the row's own drawables and footer or a lock state, chosen from position, level and
 * unlockFlag.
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

public class SetCellAdapter extends BaseAdapter {


	public Context context;
	/**
	 * holder is shared across calls and only holds the views of the cell bound last.
	 */
	public ViewHolder holder; 

	public ArrayList<IconChooser> items;
	public int iconSize, mode, level;
	public String unlockFlag;
	public boolean largeText;

	public SetCellAdapter(Context context, ArrayList<IconChooser> items, int iconS, int iconMode, String flag, boolean large, int level) {
		this.context = context;
		this.items = items;
		this.iconSize = iconS;
		this.mode = iconMode;
		this.unlockFlag = flag;
		this.largeText = large;
		this.level=level;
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

	public class ViewHolder {
		public ImageView icon, prize;
		public TextView title, score;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconChooser row_pos = items.get(position);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cell_course, null);
			holder = new ViewHolder();

			holder.icon = convertView.findViewById(R.id.iIcon);
			holder.title = convertView.findViewById(R.id.tSetName);
			holder.score = convertView.findViewById(R.id.tScore);
			holder.prize = convertView.findViewById(R.id.iPrize);

			holder.icon.requestLayout();
			holder.icon.getLayoutParams().height = iconSize;
			holder.icon.getLayoutParams().width = iconSize;

			float sizeA;

			// Mode 1 gets 2 dip more than other modes: 20 normally, or 28 with largeText.
			if (!largeText) {
				if (mode == 1) sizeA = 20.0f;
				else sizeA = 18.0f;
			} else {
				if (mode == 1) sizeA = 28.0f;
				else sizeA = 26.0f;
			}

			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeA);
			holder.score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeA);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Free rows are the first 15 for level 0, 12 for level 4, 50 for level 1 and 24 for level
		// 5. Any other level needs unlockFlag "yes". For example, position 20 at level 0 shows the
		// lock unless the flag is set.
		if(position<15 && level==0 ||
        (position<12&& level ==4) ||
        (position<50 && level ==1) ||
        (position<24&& level ==5) ||
		unlockFlag.equals("yes")) {
			// Drawables are looked up by name at bind time. An unknown name gives id 0, which
			// clears the background.
			holder.icon.setBackgroundResource(context.getResources().getIdentifier(row_pos.subtitle, "drawable", context.getPackageName()));
			holder.prize.setBackgroundResource(context.getResources().getIdentifier(row_pos.icon, "drawable", context.getPackageName()));
			holder.score.setText(row_pos.footer);
		} else {
			holder.icon.setBackgroundResource(R.drawable.a_circle_g_l_sel);
			holder.prize.setBackgroundResource(R.drawable.a_prize_lock);
			holder.score.setText("0%");
		}

		holder.icon.setImageResource(context.getResources().getIdentifier(row_pos.title, "drawable", context.getPackageName()));
		holder.title.setText(row_pos.description);

		return convertView;
	}
}
