package game;

import android.media.SoundPool;

import app.listeners.FavsSoundLoadListener;

import com.dalvivel.luvlingualanguages.VCBatWordsX;
import com.dalvivel.luvlingualanguages.VCFavorites;
import com.dalvivel.luvlingualanguages.VCMenuAlphabet;
import com.dalvivel.luvlingualanguages.VCSearchWord;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A screen's sound pool reports a loaded sample: the screen marks its sound as ready and enables
 * its play button. host is the screen; code names it (1 bat words game, 7 VCFavorites,
 * 10 VCMenuAlphabet, 13 VCSearchWord; 0 VCAlphabetQuiz plays its sounds by id and marks nothing).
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
        if (host instanceof VCFavorites) {
            onFavorites((VCFavorites) host, soundPool, sampleId, status);
        }
        if (host instanceof VCSearchWord) {
            onSearchWord((VCSearchWord) host);
        }
        if (host instanceof VCMenuAlphabet) {
            onMenuAlphabet((VCMenuAlphabet) host);
        }
    }

    // The game plays its sounds once a sample has loaded.
    private static void onBatWordsX(VCBatWordsX game, int status) {
        if (status == 0) {
            game.soundOn = true;
        }
    }

    /** The favourites screen's own listener does it. */
    private static void onFavorites(VCFavorites a, SoundPool soundPool, int sampleId, int status) {
        new FavsSoundLoadListener(a).onLoadComplete(soundPool, sampleId, status);
    }

    /** Listen may play now: its selectable background, enabled. */
    private static void onSearchWord(VCSearchWord a) {
        a.canPlay = true;
        a.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
        a.listenButton.setEnabled(true);
    }

    /** The letter's sound is loaded: its dialog's speaker may play it now. */
    private static void onMenuAlphabet(VCMenuAlphabet a) {
        a.soundEnabled = true;
    }
}
