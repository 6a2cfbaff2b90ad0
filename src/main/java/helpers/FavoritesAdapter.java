package helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

/**
 * The favourites list: one row (row_favs) per FavoriteItem. A row whose flag is "false" shows the
 * translation; a tapped row ("true") adds the word after a blank line, with, when the app language
 * uses phonetics, its reading (ja) and its romanisation unless romanisation is off, as the older
 * screens' favourites list does.
 */
public class FavoritesAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList items, selectedFlags;
    public final String usesPhonetics, appLanguage;
    public final boolean romanOff, darkMode;

    public FavoritesAdapter(Context context, ArrayList items, String usesPhonetics, boolean romanOff, String appLanguage,
                            ArrayList selectedFlags, boolean darkMode) {
        this.context = context;
        this.items = items;
        this.usesPhonetics = usesPhonetics;
        this.romanOff = romanOff;
        this.appLanguage = appLanguage;
        this.selectedFlags = selectedFlags;
        this.darkMode = darkMode;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.row_favs, parent, false);
        }
        TextView label = convertView.findViewById(R.id.nLang);
        FavoriteItem item = (FavoriteItem) items.get(position);
        String text = item.gloss;
        if (!selectedFlags.get(position).equals("false")) {
            text += "\n\n" + item.baseText;
            if (usesPhonetics.equals("yes")) {
                if (appLanguage.equals("ja") && !item.baseText.equals(item.localText)) {
                    text += "\n" + item.localText;
                }
                if (!romanOff) {
                    text += "\n" + item.romanText;
                }
            }
        }
        label.setText(text);
        label.setTextColor(context.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        return convertView;
    }
}
