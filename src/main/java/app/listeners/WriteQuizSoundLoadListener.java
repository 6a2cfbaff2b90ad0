/*
 * Counts SoundPool load callbacks in quiz.loadedSoundCount and enables listening and the listen
 * button when the count reaches exactly 4. The load status is not checked, so failed loads count
 * too.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;

public class WriteQuizSoundLoadListener implements SoundPool.OnLoadCompleteListener {
	public final WriteQuiz quiz;


	public WriteQuizSoundLoadListener(WriteQuiz qu3) {
		this.quiz = qu3;
	}
	public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {
		quiz.loadedSoundCount++;
		if(quiz.loadedSoundCount==4) {
			quiz.listenEnabled=true;
			quiz.listenButton.setEnabled(true);
		}
	}



}
