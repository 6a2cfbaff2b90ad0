package core;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search screen's word list: one row per word map, the word (b, with its romanisation r when
 * there is one) over its translation (u). The filter keeps the words whose b or u, or a word in
 * them, starts with the typed text (ignoring case), as the older screens' list filter does. It
 * fills the list it was given in place, so the screen's list stays the one shown.
 */
public class WordListAdapter extends BaseAdapter implements Filterable {

    public final Context context;
    public final ArrayList words;
    public final boolean largeLayout, darkMode;
    /** Every word, copied from words on the first filtering. */
    public ArrayList<HashMap<String, String>> allWords;

    public WordListAdapter(Context context, ArrayList words, boolean largeLayout, boolean darkMode) {
        this.context = context;
        this.words = words;
        this.largeLayout = largeLayout;
        this.darkMode = darkMode;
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
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_search_word, parent, false));
        HashMap<String, String> word = (HashMap<String, String>) words.get(position);
        String roman = word.get("r");
        row.setText(word.get("b") + (roman == null || roman.isEmpty() ? "" : " (" + roman + ")") + "\n" + word.get("u"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 28 : 22);
        row.setTextColor(context.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence typed) {
                if (allWords == null) {
                    allWords = new ArrayList<>(words);
                }
                String prefix = typed == null ? "" : typed.toString().toLowerCase();
                ArrayList<HashMap<String, String>> found = new ArrayList<>();
                for (HashMap<String, String> word : allWords) {
                    if (matches(word.get("b"), prefix) || matches(word.get("u"), prefix)) {
                        found.add(word);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence typed, FilterResults results) {
                words.clear();
                words.addAll((ArrayList) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /** Whether text, or one of its space-separated words, starts with prefix. */
    static boolean matches(String text, String prefix) {
        if (text == null) {
            return false;
        }
        text = text.toLowerCase();
        if (text.startsWith(prefix)) {
            return true;
        }
        for (String part : text.split(" ")) {
            if (part.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
