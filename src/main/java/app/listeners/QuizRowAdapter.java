/*
 * Supplies the rows of a quiz set list from one layout with an icon, a name, a score and a cup
 * image. Each ScoreItem's subtitle and rawScore are resolved as drawable names for the icon's
 * background and image, and prizeIcon for the cup; rows past a per-language limit show a lock
 * instead unless unlocked is "yes". Views are reused through a holder kept in each row's tag.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

public class QuizRowAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<ScoreItem> items;
    /**
     * Written into the icon's layout params, which are measured in pixels; it sets both width and
     * height.
     */
    public int iconSize;

    /**
     * Only exactly "yes" lifts the lock; any other value keeps the later rows locked.
     */
    public String unlocked;
    /**
     * "kanji" and "thai" each have their own lock position; every other value shares the general
     * one.
     */
    public String language;

    public QuizRowAdapter(Context context, ArrayList<ScoreItem> items, int iconSize, String unlocked, String language) {
        this.context = context;
        this.items = items;
        this.iconSize = iconSize;

        this.unlocked = unlocked;
        this.language = language;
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
     * A single shared field, overwritten on every getView call; only its value within the current
     * call is meaningful.
     */
    public QuizRowHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ScoreItem currentVocabularyItem = items.get(position);

        // A row is inflated only when no recycled view is given; otherwise the holder comes back
        // from the view's tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.row_quiz, null);

            holder = new QuizRowHolder();

            holder.iconView = (ImageView) convertView.findViewById(R.id.iIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tSetName);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tScore);
            holder.cupView = (ImageView) convertView.findViewById(R.id.iCup);

            convertView.setTag(holder);
        } else {
            holder = (QuizRowHolder) convertView.getTag();
        }

        if (language.equals("kanji")) {
            // subtitle and rawScore hold drawable names here, not text; getIdentifier returns 0
            // for a name it cannot find.
            holder.iconView.setBackgroundResource(context.getResources().getIdentifier(currentVocabularyItem.subtitle, "drawable", context.getPackageName()));
            holder.iconView.setImageResource(context.getResources().getIdentifier(currentVocabularyItem.rawScore, "drawable", context.getPackageName()));

            // The size is changed on the existing params object, so the layout pass scheduled here
            // picks up the new width and height.
            holder.iconView.requestLayout();
            holder.iconView.getLayoutParams().height = iconSize;
            holder.iconView.getLayoutParams().width = iconSize;

            holder.nameView.setText(currentVocabularyItem.title);

            holder.scoreView.setText(currentVocabularyItem.percentText);

            // Kanji rows lock from position 13 unless unlocked is "yes".
            if (position >= 13 && !unlocked.equals("yes"))
                holder.cupView.setBackgroundResource(R.drawable.a_prize_lock);
            else
                holder.cupView.setBackgroundResource(context.getResources().getIdentifier(currentVocabularyItem.prizeIcon, "drawable", context.getPackageName()));
        }
        else {
            holder.iconView.setBackgroundResource(context.getResources().getIdentifier(currentVocabularyItem.subtitle, "drawable", context.getPackageName()));
            holder.iconView.setImageResource(context.getResources().getIdentifier(currentVocabularyItem.rawScore, "drawable", context.getPackageName()));

            holder.iconView.requestLayout();
            holder.iconView.getLayoutParams().height = iconSize;
            holder.iconView.getLayoutParams().width = iconSize;

            holder.nameView.setText(currentVocabularyItem.title);

            holder.scoreView.setText(currentVocabularyItem.percentText);

            // Thai rows lock from 15 and the others from 16, so position 15 is locked for Thai but
            // free elsewhere.
            if (language.equals("thai")) {
                if (!unlocked.equals("yes") && position >= 15)
                    holder.cupView.setBackgroundResource(R.drawable.a_prize_lock);
                else
                    holder.cupView.setBackgroundResource(context.getResources().getIdentifier(currentVocabularyItem.prizeIcon, "drawable", context.getPackageName()));
            }
            else {
                if (!unlocked.equals("yes") && position >= 16)
                    holder.cupView.setBackgroundResource(R.drawable.a_prize_lock);
                else
                    holder.cupView.setBackgroundResource(context.getResources().getIdentifier(currentVocabularyItem.prizeIcon, "drawable", context.getPackageName()));
            }
        }

        return convertView;
    }

    public class QuizRowHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView scoreView;
        public ImageView cupView;
    }
}
