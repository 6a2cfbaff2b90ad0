/*
 * List adapter for menu grid cells. Each map gives an icon drawable name, a background drawable
 * name and a label for each language code. The adapter sizes the icon to cellSize and shows the
 * label for the chosen language, recycling cells through a ViewHolder stored in the view tag.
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
import java.util.HashMap;

public class MenuCellAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<HashMap<String, String>> items;
	public ViewHolder holder;
	/**
	 * Used both as the key for each map's label and to choose the label's text size.
	 */
	public String languageCode;
	public boolean largeText;
	public int cellSize;

	public MenuCellAdapter(Context context, ArrayList<HashMap<String, String>> items, int cellSize, String languageCode, boolean largeText) {
		this.context = context;
		this.items = items;
		this.cellSize = cellSize;
		this.languageCode = languageCode;
		this.largeText = largeText;

	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		HashMap<String, String> card1 = items.get(position);

		// Icon size and text size are applied only on inflation, because neither depends on the
		// item being bound.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cell_menu, null);
			holder = new ViewHolder();

			holder.icon = (ImageView) convertView.findViewById(R.id.iconImage);
		    holder.label = (TextView) convertView.findViewById(R.id.iconText);
		    holder.icon.requestLayout();
			holder.icon.getLayoutParams().height = cellSize;
			holder.icon.getLayoutParams().width = cellSize;
			if (!largeText) {
				// The listed codes get a label 2dp larger than the others: 20 instead of 18 dp
				// normally, and 28 instead of 26 with large text. A code such as "es" gets the
				// smaller size.
				if (languageCode.equals("ko") || languageCode.equals("ja") || languageCode.equals("chs") || languageCode.equals("cht") ||
				languageCode.equals("th") || languageCode.equals("ar") || languageCode.equals("fa") || languageCode.equals("hi") || languageCode.equals("ne")) {
					holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				} else {
					holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
			} else {
				if (languageCode.equals("ko") || languageCode.equals("ja") || languageCode.equals("chs") || languageCode.equals("cht") ||
				languageCode.equals("th") || languageCode.equals("ar") || languageCode.equals("fa") || languageCode.equals("hi") || languageCode.equals("ne")) {
					holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				} else {
					holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
				}
			}

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// getIdentifier resolves the ic and bg names to drawable ids on every bind. A name that is
		// not found gives 0.
		int imageBaseName = context.getResources().getIdentifier(card1.get("ic"), "drawable", context.getPackageName());
		int imageHighlightName = context.getResources().getIdentifier(card1.get("bg"), "drawable", context.getPackageName());

		holder.icon.setImageResource(imageBaseName);
		holder.icon.setBackgroundResource(imageHighlightName);
		// A map with no entry for languageCode gives a null label, which TextView shows as empty.
		holder.label.setText(card1.get(languageCode));
		
		return convertView;

	}

	public class ViewHolder {
		public ImageView icon;
		public TextView label;

	}
}
