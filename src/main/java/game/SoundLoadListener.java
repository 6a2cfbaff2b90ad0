package game;

import android.media.SoundPool;

/**
 * A screen's sound pool reports a loaded sample. host is the screen; code names it
 * (19 XQuizGrammarJA).
 */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final Object host;
    public final int code;

    public SoundLoadListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // XQuizGrammarJA keeps no load state: it plays its sounds by id when an answer is given.
    }
}
