/*
 * Supplies the rows of a grammar lesson list, choosing the layout and the lock rule from the
 * language code. Views are reused through a holder stored in each row's tag. Every row shows the
 * item title; except for Thai and Vietnamese rows, it also shows a score text and a prize icon
 * looked up by drawable name. Rows past a per-language position show a lock icon until the
 * unlocked string allows them.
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

public class GrammarRowAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<ScoreItem> items;

    /**
     * Chooses 30dp text when true and 22dp when false; it applies only to rows that are not Thai
     * or Vietnamese.
     */
    public boolean largeText;
    /**
     * Compared as a string: the Thai/Vietnamese rule locks only on exactly "no", while the other
     * rules unlock only on exactly "yes", so any other value locks rows only outside
     * Thai/Vietnamese.
     */
    public String unlocked;
    /**
     * Language code tested against "th", "vi", "ja", "en", "es" and "ko"; any other code uses the
     * general rule.
     */
    public String language;

    public GrammarRowAdapter(Context context, ArrayList<ScoreItem> items, String unlocked, boolean largeText, String language) {
        this.context = context;
        this.items = items;

        this.unlocked = unlocked;
        this.largeText = largeText;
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
    public GrammarRowHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreItem currentGrammarItem = items.get(position);

        // A row is inflated only when the list offers no recycled view; recycled views bring back
        // their holder from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (language.equals("th") || language.equals("vi")) { //thai or vietnamese
                // This layout has only a title and an arrow image, so scoreView stays null; the
                // Thai/Vietnamese binding branch never uses it.
                convertView = inflater.inflate(R.layout.z_row_one, null);

                holder = new GrammarRowHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.tTitle);
                holder.cupView = (ImageView) convertView.findViewById(R.id.iArrow);
            }
            else { //other languages
                convertView = inflater.inflate(R.layout.z_gram_row2_en, null);

                holder = new GrammarRowHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.tSetName);
                holder.scoreView = (TextView) convertView.findViewById(R.id.tScore);
                holder.cupView = (ImageView) convertView.findViewById(R.id.iCup);

                // Text size is set only at inflation, so a recycled view keeps the size it was
                // created with.
                if (largeText == false) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
                else {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                }
            }

            convertView.setTag(holder);
        } else {
            holder = (GrammarRowHolder) convertView.getTag();
        }

        // Every branch below sets the cup background on each call; this is needed because a
        // recycled view still shows the previous row's icon.
        if (language.equals("th") || language.equals("vi")) { //thai or vietnamese lesson
            holder.nameView.setText(currentGrammarItem.title);

            // Locks from position 6 onward, and only when unlocked is exactly "no"; for example,
            // position 5 always gets the arrow.
            if (position > 5 && unlocked.equals("no"))
                holder.cupView.setBackgroundResource(R.drawable.a_prize_lock);
            else
                holder.cupView.setBackgroundResource(R.drawable.a_icon_arrow);
        }
        else if (language.equals("ja")) { //japanese lesson
            // Japanese rows lock from position 5 unless unlocked is "yes", so positions 0–4 always
            // show their prize icon.
            if (position >= 5 && !unlocked.equals("yes")) {
                holder.cupView.setBackgroundResource(R.drawable.a_prize_lock);
            }
            else {
                // getIdentifier resolves the drawable by name in the app package and returns 0
                // when no drawable has that name.
                holder.cupView.setBackgroundResource(context.getResources().getIdentifier(currentGrammarItem.prizeIcon, "drawable", context.getPackageName()));
            }

            holder.nameView.setText(currentGrammarItem.title);
            holder.scoreView.setText(currentGrammarItem.percentText);
        }
        else { //other lessons
            if (language.equals("en")) {
                // English rows lock from position 15 unless unlocked is "yes".
                if (position >= 15 && !unlocked.equals("yes")) {
                    holder.cupView.setBackgroundResource(R.drawable.a_prize_lock);
                }
                else {
                    holder.cupView.setBackgroundResource(context.getResources().getIdentifier(currentGrammarItem.prizeIcon, "drawable", context.getPackageName()));
                }
            }
            else {
                if (unlocked.equals("yes")) {
                    holder.cupView.setBackgroundResource(context.getResources().getIdentifier(currentGrammarItem.prizeIcon, "drawable", context.getPackageName()));
                }
                else if (position < 15 || (language.equals("es") && position > 61) || (language.equals("ko") && position < 20)) {
                    holder.cupView.setBackgroundResource(context.getResources().getIdentifier(currentGrammarItem.prizeIcon, "drawable", context.getPackageName()));
                }
                else {
                    holder.cupView.setBackgroundResource(R.drawable.a_prize_lock);
                }
            }

            // Title and score are rebound on every call, so recycled views never show another
            // row's text.
            holder.nameView.setText(currentGrammarItem.title);
            holder.scoreView.setText(currentGrammarItem.percentText);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that binding a recycled row skips findViewById.
     */
    public class GrammarRowHolder {
        public TextView nameView;
        public TextView scoreView;
        public ImageView cupView;
    }
}
