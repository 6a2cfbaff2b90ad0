/*
 * When the sound pool finishes a load, marks the word's audio as loaded, sets the listen button's
 * background to a_circle_o_sel and enables the button; the status is not checked.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.SearchWord;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class SearchWordSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final SearchWord word;

    public SearchWordSoundLoadListener(SearchWord word) {
        this.word = word;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        word.audioLoaded = true;
        word.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
        word.listenButton.setEnabled(true);
    }
}
