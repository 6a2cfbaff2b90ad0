/*
 * Fills the word search's list of words to find, one text cell per WordPlacement, in the order of
 * words. A placement in foundItems shows struck through in its own color; any other shows grey.
 * Membership is checked with WordPlacement's equality, which ignores color. The caller adds to
 * foundItems, and a row's look changes only when that row is drawn again.
 */
package game;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The word search's list of the words to find: a found word (one of foundItems) is struck through
 * in the colour it was highlighted with on the board.
 */
public class WordListAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<WordPlacement> words;
    public final Set<WordPlacement> foundItems = new HashSet<>();

    public WordListAdapter(Context context, ArrayList<WordPlacement> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs cell_wp_word's root view to be a TextView.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cell_wp_word, parent, false));
        WordPlacement word = words.get(position);
        cell.setText(word.word);
        boolean found = foundItems.contains(word);
        // A recycled cell keeps the flags of the word it showed before, so the strike-through is
        // cleared as well as set.
        cell.setPaintFlags(found ? cell.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : cell.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        cell.setTextColor(found ? word.color : context.getResources().getColor(R.color.grey_60));
        return cell;
    }
}
