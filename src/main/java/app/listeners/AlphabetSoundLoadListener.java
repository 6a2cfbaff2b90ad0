package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class AlphabetSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final XMenuAlphabet menu;

    public AlphabetSoundLoadListener(XMenuAlphabet menu) { this.menu = menu;}

    /**
     * Any load callback marks the sound ready. sampleId and status are ignored.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) { menu.soundLoaded = true; }
}
