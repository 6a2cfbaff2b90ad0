/*
 * Counts finished SoundPool loads in game.unusedWidth and enables listening when the counter
 * reaches exactly 4; later loads only raise the counter.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;

public class TargetGameSoundLoadListener implements SoundPool.OnLoadCompleteListener {
	public final TargetGame game;

	public TargetGameSoundLoadListener(TargetGame h) {
		this.game = h;
	}
	public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {
		game.unusedWidth++;
		if(game.unusedWidth==4) {
			game.listenEnabled=true;
			game.listenButton.setEnabled(true);
		}
	}
}
