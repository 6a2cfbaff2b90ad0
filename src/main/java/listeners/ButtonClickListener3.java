package listeners;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCAlphabetZH;

/**
 * The buttons of VCAlphabetZH; the code says which: 0 go back, 1 the letter's speaker, 2 the
 * tones page's speaker (all five tones), 3 to 7 tones 1 to 5.
 */
public class ButtonClickListener3 implements View.OnClickListener {

    public final Object host;
    public final int code;

    public ButtonClickListener3(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (host instanceof VCAlphabetZH) {
            onAlphabetZH((VCAlphabetZH) host, code);
        }
    }

    private static void onAlphabetZH(VCAlphabetZH a, int code) {
        if (code == 0) {
            a.onBackPressed();
            return;
        }
        int[] sounds = {a.soundId, a.allTonesSoundId, a.tone1SoundId, a.tone2SoundId, a.tone3SoundId,
                a.tone4SoundId, a.tone5SoundId};
        // The pool is gone while the screen is paused.
        if (a.soundPool != null) {
            a.soundPool.play(sounds[code - 1], 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
