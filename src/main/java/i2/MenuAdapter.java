/*
 * Builds one row_quiz row per MenuItem, reusing a recycled row when one is given, and fills it
 * from the item's title, iconName, backgroundName, scoreText and prize.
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
 * The quiz sets list of VCAlphabetQuizMenu (row_quiz): each set's icon on its background, its
 * title, its score and the prize it earned, or a lock from the ninth set on while the sets are not
 * unlocked.
 */
public class MenuAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<MenuItem> items;
    public final int itemWidth;
    public final boolean unlocked;
    public final String quizType;

    public MenuAdapter(Context context, ArrayList<MenuItem> items, int itemWidth, boolean unlocked, String quizType) {
        this.context = context;
        this.items = items;
        this.itemWidth = itemWidth;
        this.unlocked = unlocked;
        this.quizType = quizType;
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
            // Only a missing convertView is inflated; every later step sets its view again, so a
            // reused row shows the new item's data.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_quiz, parent, false);
        }
        // A locked row (position 8 and up while unlocked is false) still shows its title, icon and
        // score; only the cup changes to the lock.
        MenuItem item = items.get(position);
        ImageView icon = convertView.findViewById(R.id.iIcon);
        ImageView cup = convertView.findViewById(R.id.iCup);
        icon.setBackgroundResource(drawable(item.backgroundName));
        icon.setImageResource(drawable(item.iconName));
        // The icon is made square at itemWidth pixels.
        icon.getLayoutParams().height = itemWidth;
        icon.getLayoutParams().width = itemWidth;
        ((TextView) convertView.findViewById(R.id.tSetName)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tScore)).setText(item.scoreText);
        // The first eight sets are free.
        cup.setImageResource(position >= 8 && !unlocked ? R.drawable.a_prize_lock : drawable(item.prize));
        return convertView;
    }

    /**
     * Resolves a drawable name in this app's package; a name that matches nothing gives 0.
     */
    private int drawable(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
