/*
 * Click listener that flips the LanguageSets checked flag and swaps the checkbox image to match.
 * It then saves the new value under prefKey in the prefs_string preferences and tells the set
 * adapter to redraw its rows.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.LanguageSets;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class LanguageSetsToggleClickListener implements View.OnClickListener {

    public final LanguageSets sets;
    public final LanguageSets.SetAdapter adapter;

    public LanguageSetsToggleClickListener(LanguageSets languageSets, LanguageSets.SetAdapter setAdapter) {
        sets = languageSets;
        adapter = setAdapter;
    }

    @Override
    public void onClick(View v) {
        if (sets.checked) {
            sets.checked = false;
            sets.checkBox.setBackgroundResource(R.drawable.a_square_p);
        } else {
            sets.checked = true;
            sets.checkBox.setBackgroundResource(R.drawable.a_square_o);
        }
        // Mode 0 is private mode. The preferences are fetched again here and stored back on the
        // screen before editing.
        sets.prefs = sets.getSharedPreferences("prefs_string", 0);
        SharedPreferences.Editor editor = sets.prefs.edit();
        editor.putBoolean(sets.prefKey, sets.checked);
        // commit saves synchronously, so the new value is stored before the adapter rebinds.
        editor.commit();
        // Rebinding lets list rows that read the checked state redraw to match.
        adapter.notifyDataSetChanged();
    }

}
