package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

// Counts the sounds loaded into the SoundPool. When loadCount hits 4, we set soundsReady to true.

public class XQuizAlphabetKanjiSoundListener implements SoundPool.OnLoadCompleteListener {

    private final XQuizAlphabetKanji kanji;

    public XQuizAlphabetKanjiSoundListener(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        kanji.loadCount++;
        // Set on exactly the fourth callback; status is not checked, and later callbacks leave the
        // flag as is.
        if (kanji.loadCount == 4) {
            kanji.soundsReady = true;
        }
    }
}
