/*
 * Enables the favourites screen's listen button once the SoundPool reports that a sample load has
 * finished: it sets the soundLoaded flag, swaps the button background and re-enables the button.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCFavorites;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class FavsSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final VCFavorites view;

    public FavsSoundLoadListener(VCFavorites view) {
        this.view = view;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        view.soundLoaded = true;
        view.listenButton.setBackgroundResource(R.drawable.a_circle_o);
        view.listenButton.setEnabled(true);
    }
}
