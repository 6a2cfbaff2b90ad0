/*
 * Marks the alphabet menu's sound as usable by setting soundEnabled to true on every SoundPool
 * load completion, whatever the status value.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCMenuAlphabet;

public class AlphabetSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final VCMenuAlphabet menu;

    public AlphabetSoundLoadListener(VCMenuAlphabet menu) { this.menu = menu;}

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) { menu.soundEnabled = true; }
}
