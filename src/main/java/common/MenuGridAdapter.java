package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listeners.MenuCellAdapter;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

/**
 * The main menu's grid: MenuCellAdapter's cells (icon "ic" on its circle "bg") labelled with the
 * entry's title in the UI language ("u"), in a light text on the dark theme.
 */
public class MenuGridAdapter extends MenuCellAdapter {

    public final boolean dark;

    public MenuGridAdapter(int itemWidth, Context context, String language, ArrayList menuItems, boolean large,
                           boolean dark) {
        super(context, menuItems, itemWidth, language, large);
        this.dark = dark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = super.getView(position, convertView, parent);
        TextView label = cell.findViewById(R.id.iconText);
        label.setText(items.get(position).get("u"));
        label.setTextColor(context.getResources().getColor(dark ? R.color.grey_3 : R.color.grey_60));
        return cell;
    }
}
