/*
 * When the sound pool finishes a load, marks the daily word's audio as loaded and enables its
 * listen button, whatever status the load reports.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.DailyWord;

public class DailyWordSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final DailyWord word;

    public DailyWordSoundLoadListener(DailyWord word) {
        this.word = word;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        word.audioLoaded=true;
        word.listenButton.setEnabled(true);
    }
}
