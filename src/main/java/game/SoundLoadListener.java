package game;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCBatWordsX;

/**
 * Sound pool load listener shared by the game and course screens; the code says which screen
 * loads (1 bat words game).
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
        if (host instanceof VCBatWordsX) {
            onBatWordsX((VCBatWordsX) host, status);
        }
    }

    // The game plays its sounds once a sample has loaded.
    private static void onBatWordsX(VCBatWordsX game, int status) {
        if (status == 0) {
            game.soundOn = true;
        }
    }
}
