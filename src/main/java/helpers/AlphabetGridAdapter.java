package helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.listeners.AlphabetCellAdapter;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The alphabet menu's grid: the cells of AlphabetCellAdapter, on the dark-mode box and colour
 * when dark mode is on. Items of a prepared alphabet list carry their letter under "a";
 * the cell shows it as the letter the other lists keep under "alphabet".
 */
public class AlphabetGridAdapter extends AlphabetCellAdapter {

    public boolean darkMode;

    public AlphabetGridAdapter(Context context, ArrayList items, boolean large, String language, String subType,
                               boolean darkMode) {
        super(context, items, large, language, subType);
        this.darkMode = darkMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, String> item = items.get(position);
        if (!item.containsKey("alphabet") && item.containsKey("a")) {
            item.put("alphabet", item.get("a"));
        }
        View cell = super.getView(position, convertView, parent);
        if (darkMode) {
            holder.primary.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            holder.primary.setTextColor(context.getResources().getColor(R.color.grey_3));
        }
        return cell;
    }
}
