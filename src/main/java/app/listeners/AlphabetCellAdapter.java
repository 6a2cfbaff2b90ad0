/*
 * Supplies the cells of an alphabet chart, one per map in items, and picks both the cell layout
 * and the map keys to show from the language code and sub-type given at construction. getView
 * either inflates a fresh cell and builds a CellHolder for it, or takes a recycled cell and reads
 * its holder back from the view tag. It then fills that holder's text views from the item at the
 * requested position. The holder field is overwritten on every getView call, so it only refers to
 * the cell being bound at that moment. language must be non-null, and subType too whenever
 * language is "ja".
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AlphabetCellAdapter extends BaseAdapter {

        public Context context;
        /**
         * Each map is one character cell, and the keys read depend on language: alphabet, phonetic
         * and phonetic2 for fa; kj, rd, sc and en for ja Kanji; kana and roomaji for other ja;
         * thai and phonetic for th; alphabet for every other language.
         */
        public ArrayList<HashMap<String, String>> items;
        /**
         * Only the th layout and the default layout react to this flag, with bigger text and, for
         * the default layout, a taller cell; the other layouts ignore it.
         */
        public boolean large;
        public String language, subType;
        /**
         * Scratch reference to the holder of the cell being bound right now, reassigned by each
         * getView call before any text is set.
         */
        public CellHolder holder;

        /**
         * Keeps the references exactly as passed; the list is not copied, so the adapter reads
         * whatever the caller's list holds when getView runs.
         */
        public AlphabetCellAdapter(Context nContext, ArrayList<HashMap<String, String>> nItems, boolean nLarge, String nLanguage, String nSubType) {
                this.context = nContext;
                this.items = nItems;
                this.large = nLarge;
                this.language = nLanguage;
                this.subType = nSubType;
        }

        @Override
        public int getCount() { return items.size(); }

        @Override
        public Object getItem(int location) { return items.get(location); }

        /**
         * Ids are just positions, so an item's id changes if items are inserted or removed before
         * it.
         */
        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position must lie within items, or get throws before any view work is done.
            HashMap<String, String> item = items.get(position);
            // Only a new cell is inflated and given a holder; a recycled cell reuses the holder
            // stored in its tag by the setTag call below.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // fa, ja and th cells have two text views (textView1 and textView2), while ko, vi
                // and every other language use a single tText view, so holder.secondary stays null
                // for them and the binding code never touches it.
                if (language.equals("fa")) {
                        convertView = vi.inflate(R.layout.z_alp_cell_fa, null);
                        holder = new CellHolder();
                        holder.primary = convertView.findViewById(R.id.textView1);
                        holder.secondary = convertView.findViewById(R.id.textView2);
                }
                else {
                        if (language.equals("ja")) {
                                // Kanji has its own layout, but both ja layouts use the textView1
                                // and textView2 ids, so the lookup is done once after the choice.
                                if (subType.equals("Kanji")) {
                                    convertView = vi.inflate(R.layout.z_alp_cell_k_ja, null);
                                    holder = new CellHolder();
                                }
                                else {
                                    convertView = vi.inflate(R.layout.z_alp_cell_ja, null);
                                    holder = new CellHolder();
                                }
                                holder.primary = convertView.findViewById(R.id.textView1);
                                holder.secondary = convertView.findViewById(R.id.textView2);
                        }
                        else {
                                if (language.equals("ko")) {
                                        convertView = vi.inflate(R.layout.z_alp_item_ko, null);
                                        holder = new CellHolder();
                                        holder.primary = convertView.findViewById(R.id.tText);
                                }
                                else {
                                        if (language.equals("th")) {
                                                convertView = vi.inflate(R.layout.z_alp_cell_th, null);
                                                holder = new CellHolder();
                                                holder.primary = convertView.findViewById(R.id.textView1);
                                                holder.secondary = convertView.findViewById(R.id.textView2);
                                                // Normal mode uses 36 sp for the character and 24 sp
                                                // for the phonetic line; large mode raises them to
                                                // 48 and 36 sp.
                                                if (!large) {
                                                        holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                                                        holder.secondary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                                                }
                                                else {
                                                        holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
                                                        holder.secondary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                                                }
                                        }
                                        else {
                                                if (language.equals("vi")) {
                                                        convertView = vi.inflate(R.layout.z_alp_item_en, null);
                                                        holder = new CellHolder();
                                                        holder.primary = convertView.findViewById(R.id.tText);
                                                }
                                                else {
                                                        // The layout-param height is in raw pixels: 160
                                                        // normally, and 200 with 36 sp text in large mode.
                                                        convertView = vi.inflate(R.layout.z_alp_item_en, null);
                                                        holder = new CellHolder();
                                                        holder.primary = convertView.findViewById(R.id.tText);
                                                        holder.primary.requestLayout();
                                                        holder.primary.getLayoutParams().height = 160;
                                                        if (large) {
                                                                holder.primary.requestLayout();
                                                                holder.primary.getLayoutParams().height = 200;
                                                                holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                                                        }
                                                }
                                        }
                                }
                        }
                }
                // Storing the holder on the view lets a recycled convertView hand it back later
                // without repeating the findViewById lookups.
                convertView.setTag(holder);
            }
            else
                holder = (CellHolder) convertView.getTag();

            // Binding runs for new and recycled cells alike, so each branch sets the text, and the
            // visibility where it can change, again to replace whatever the previous item left in
            // a reused cell.
            if (!language.equals("fa")) {
                    if (language.equals("ja")) {
                            if (subType.equals("Kanji")) {
                                    // Readings in rd are separated by a comma and a space, and
                                    // each becomes its own line; for example "a, b" turns into "a"
                                    // and "b" on two lines.
                                    String answerPronounce = item.get("rd");
                                    answerPronounce = answerPronounce.replace(", ", "\n");
                                    // An sc value of "0" paints both views red and shows the en
                                    // value in place of the readings; any other sc value shows the
                                    // readings in dark gray.
                                    if (item.get("sc").equals("0")) {
                                            holder.primary.setTextColor(Color.RED);
                                            holder.secondary.setTextColor(Color.RED);
                                            answerPronounce = item.get("en");
                                    }
                                    else {
                                            holder.primary.setTextColor(Color.DKGRAY);
                                            holder.secondary.setTextColor(Color.DKGRAY);
                                    }
                                    holder.primary.setText(item.get("kj"));
                                    holder.secondary.setText(answerPronounce);
                            }
                            else {
                                    holder.primary.setText(item.get("kana"));
                                    holder.secondary.setText(item.get("roomaji"));
                            }
                    }
                    else {
                            if (language.equals("ko")) {
                                    String alphabetText = item.get("alphabet");
                                    // An empty alphabet value gives a placeholder cell with the
                                    // text "XX" hidden as INVISIBLE, so it keeps its space in the
                                    // grid; a non-empty value sets VISIBLE again, which restores a
                                    // reused cell.
                                    if (alphabetText.length() > 0) {
                                            holder.primary.setText(alphabetText);
                                            holder.primary.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                            holder.primary.setText("XX");
                                            holder.primary.setVisibility(View.INVISIBLE);
                                    }
                            }
                            else {
                                    if (language.equals("th")) {
                                            holder.primary.setText(item.get("thai"));
                                            holder.secondary.setText(item.get("phonetic"));
                                    }
                                    else {
                                            if (language.equals("vi")) {
                                                    // The vi branch only sets text and leaves visibility
                                                    // as the layout or an earlier bind left it.
                                                    holder.primary.setText(item.get("alphabet"));
                                            }
                                            else {
                                                    String alphabetText = item.get("alphabet");
                                                    if (alphabetText.length() > 0) {
                                                            holder.primary.setText(alphabetText);
                                                            holder.primary.setVisibility(View.VISIBLE);
                                                    }
                                                    else {
                                                            holder.primary.setText("XX");
                                                            holder.primary.setVisibility(View.INVISIBLE);
                                                    }
                                            }
                                    }
                            }
                    }
            }
            else {
                    // The two phonetic values share the second view and are joined by a newline.
                    // An empty alphabet hides both views, and the "XX\nXX" filler keeps the hidden
                    // second view two lines tall.
                    String alphabetText = item.get("alphabet");
                    String phoneticText = item.get("phonetic");
                    String phoneticText2 = item.get("phonetic2");
                    if (alphabetText.length() > 0) {
                            holder.primary.setText(alphabetText);
                            holder.primary.setVisibility(View.VISIBLE);
                            holder.secondary.setText(phoneticText + "\n" + phoneticText2);
                            holder.secondary.setVisibility(View.VISIBLE);
                    }
                    else {
                            holder.primary.setText("XX");
                            holder.primary.setVisibility(View.INVISIBLE);
                            holder.secondary.setText("XX\nXX");
                            holder.secondary.setVisibility(View.INVISIBLE);
                    }
            }
            return convertView;
        }

        /**
         * Caches a cell's text views so rebinding avoids lookups; secondary is filled only for the
         * fa, ja and th layouts.
         */
        public class CellHolder {

                public TextView primary, secondary;
        }
}
