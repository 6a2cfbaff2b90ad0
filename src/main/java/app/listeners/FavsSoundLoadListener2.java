/*
 * SoundPool callback for VCFavorites. On any completed load, whatever its status, it marks the
 * sound as loaded and enables the listen button with its ready background.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCFavorites;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class FavsSoundLoadListener2 implements SoundPool.OnLoadCompleteListener {
    public final VCFavorites favsView;

    public FavsSoundLoadListener2(VCFavorites favsView) {
        this.favsView = favsView;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        favsView.soundLoaded = true;
        favsView.listenButton.setBackgroundResource(R.drawable.a_circle_o);
        favsView.listenButton.setEnabled(true);
    }
}
