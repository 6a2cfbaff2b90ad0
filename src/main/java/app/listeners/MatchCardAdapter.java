/*
 * List adapter that turns string maps into square text cards sized to cellSize. Each card shows
 * either a phrase or a language string, and its background comes from a drawable named in the map.
 * Views are recycled through a ViewHolder kept in each view's tag.
 */
package app.listeners;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchCardAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Each map is read by the keys ro, ph, lan and bkd. ro and bkd must be present, because equals
	 * is called on them.
	 */
	public ArrayList<HashMap<String, String>> items;
	/**
	 * Holds the holder from the most recent getView call and is reassigned on every call.
	 */
	public ViewHolder holder;
	public boolean phraseMode;
	public boolean largeText;
	public int cellSize;

	public MatchCardAdapter(Context context, ArrayList<HashMap<String, String>> items, boolean phraseMode, boolean largeText, int cellSize) {
		this.context = context;
		this.items = items;
		this.phraseMode = phraseMode;
		this.cellSize = cellSize;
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
		final String ro = card1.get("ro");
		String textToUse;

		// Cell size and text size are set only when a cell is first inflated. A recycled cell
		// keeps the text size chosen for the item that created it.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cell_match, null);
			holder = new ViewHolder();

		    holder.label = (TextView) convertView.findViewById(R.id.tCard);
		    holder.label.requestLayout();
		    holder.label.getLayoutParams().height = cellSize;
			holder.label.getLayoutParams().width = cellSize;
			if (!largeText) {
				// Phrase-mode cards whose ro is "true" get text 2dp larger: 24 instead of 22
				// normally, and 34 instead of 32 with large text.
				if (phraseMode && ro.equals("true")) {
					holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				} else {
					holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				}
			} else {
				if (phraseMode && ro.equals("true")) {
					holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
				} else {
					holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
				}
			}

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Bind data to views
		if (phraseMode && !ro.equals("true")) {
			textToUse = card1.get("ph");
		} else {
			textToUse = card1.get("lan");
		}

		final int imageResourceId;
		// A bkd of "0" selects the grey card. Any other value is looked up by name as a drawable
		// in this package.
		if (card1.get("bkd").equals("0")) {
			imageResourceId = R.drawable.b_card_grey;
		} else {
			imageResourceId = context.getResources().getIdentifier(card1.get("bkd"), "drawable", context.getPackageName());
		}

		holder.label.setText(textToUse);
		holder.label.setBackgroundResource(imageResourceId);
		
		return convertView;

	}

	public class ViewHolder {
		public TextView label;

	}
}
