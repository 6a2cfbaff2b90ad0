package helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import i2.MenuItem;

import java.util.ArrayList;

/**
 * The phrase set menu's rows (row_phrase_set): the set's icon, label and score with its prize on
 * the row's background. Without full access the rows from the eighth on, which VCMenuPhrases sends
 * to the purchase check, show a lock in place of the prize.
 */
public class MenuAdapter2 extends BaseAdapter {

    public final Context context;
    public final ArrayList<MenuItem> items;
    public final boolean unlocked, large;

    public MenuAdapter2(int mode, Context context, String appLanguage, ArrayList<MenuItem> items, boolean unlocked,
                        boolean large) {
        this.context = context;
        this.items = items;
        this.unlocked = unlocked;
        this.large = large;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.row_phrase_set, parent, false);
        }
        MenuItem item = items.get(position);
        convertView.setBackgroundResource(drawable(item.background));
        ((ImageView) convertView.findViewById(R.id.iIcon)).setImageResource(drawable(item.subtitle));
        TextView label = convertView.findViewById(R.id.tSetName);
        label.setText(item.extra);
        label.setTextSize(large ? 24 : 18);
        ((TextView) convertView.findViewById(R.id.tScore)).setText(item.scoreText);
        ((ImageView) convertView.findViewById(R.id.iCup))
                .setImageResource(drawable(unlocked || position < 7 ? item.prize : "a_lock"));
        return convertView;
    }

    private int drawable(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
