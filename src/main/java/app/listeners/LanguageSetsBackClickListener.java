/*
 * Click listener that routes a tap to the VCPhrasesView screen's onBackPressed, so the tap behaves
 * like the system Back button.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

public class LanguageSetsBackClickListener implements View.OnClickListener {

    public final VCPhrasesView sets;

    public LanguageSetsBackClickListener(VCPhrasesView languageSets) {
        sets = languageSets;
    }

    @Override
    public void onClick(View v) {
        sets.onBackPressed();
    }

}
