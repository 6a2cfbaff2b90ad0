/*
 * Builds each favourites row by inflating row_favs only when no recycled view is supplied and
 * caching its label in a RowHolder tag, then composing the label text from hint, name, value and
 * key. A row flag of "false" shows only the hint. Otherwise, displayMode "yes" adds lines:
 * Japanese rows add value when it differs from name, and reverseOrder drops the key.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

/**
 * Favourites list adapter; each row is one TextView whose text depends on the row flag, display
 * mode, language and order. The rows are LangRepository entries: hint the translation, name the word,
 * value its reading and key its transliteration.
 */
public class FavsAdapter extends BaseAdapter{

	public Context context;
	public ArrayList<LangEntry> items;
	/**
	 * One string per item, read by position; it must hold at least as many entries as items.
	 */
	public ArrayList<String> favoriteFlags;
	public String displayMode,language;
	public boolean reverseOrder;

	public FavsAdapter(Context c,ArrayList<LangEntry> items,String displayMode,boolean reverseOrder,String language,ArrayList<String> favoriteFlags)
	{
		this.context = c;
		this.items=items;
		this.displayMode=displayMode;
		this.reverseOrder=reverseOrder;
		this.language=language;
		this.favoriteFlags=favoriteFlags;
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
	
	/**
	 * Shared across calls and reassigned on every getView, so it only reflects the row currently
	 * being bound.
	 */
	public RowHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null)
		{
			LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	        
			// Inflated with a null parent, so the root layout attributes of row_favs are not
			// resolved against the list.
			convertView = mInflater.inflate(R.layout.row_favs, null);
			holder=new RowHolder();			
			holder.label = (TextView)convertView.findViewById(R.id.nLang);
			convertView.setTag(holder);
		}
		else
		{
			holder=(RowHolder)convertView.getTag();
		}
	
		if(favoriteFlags.get(position).equals("false"))
			holder.label.setText(items.get(position).hint);
		else
		{
			if(displayMode.equals("yes"))
			{
				if (language.equals("ja"))
				{
					if (reverseOrder ==true)
					{
						// Value is shown only when it differs from name, avoiding a duplicate
						// line.
						if(items.get(position).name.equals(items.get(position).value))
							holder.label.setText(items.get(position).hint + "\n\n" + items.get(position).name);
						else
							holder.label.setText(items.get(position).hint + "\n\n" + items.get(position).name +"\n" + items.get(position).value);
					}
					else
					{
						// Example: name equals value and reverseOrder is false, so the text is
						// hint, a blank line, name, then key.
						if(items.get(position).name.equals(items.get(position).value))
							holder.label.setText(items.get(position).hint + "\n\n" + items.get(position).name +"\n" + items.get(position).key);
						else
							holder.label.setText(items.get(position).hint + "\n\n" + items.get(position).name +"\n" + items.get(position).value + "\n" + items.get(position).key);
					}
				}
				else {
					// Non-Japanese rows never show value; reverseOrder only decides whether key
					// follows name.
					if (reverseOrder == true)
						holder.label.setText(items.get(position).hint + "\n\n" + items.get(position).name);
					else
						holder.label.setText(items.get(position).hint + "\n\n" + items.get(position).name + "\n" + items.get(position).key);
				}
			}
			else
				holder.label.setText(items.get(position).hint + "\n\n" + items.get(position).name);
		}

		return convertView;
	}
	
	public class RowHolder {
		public TextView label;
	}
}
