/*
 * Counts SoundPool load callbacks on the MultiQuiz, and once four have arrived flags the sounds
 * ready and enables play.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.MultiQuiz;

public class MultiQuizSoundListener implements SoundPool.OnLoadCompleteListener 
{
	public final MultiQuiz quiz;
	
	public MultiQuizSoundListener (MultiQuiz quiz)
	{
		this.quiz = quiz;
	}
	
	@Override
	public void onLoadComplete(SoundPool arg0, int arg1, int arg2) 
	{
		quiz.soundsLoaded++;
		// Exactly 4 triggers; a fifth callback leaves the count at 5 and repeats nothing, and
		// status is ignored.
		if(quiz.soundsLoaded == 4)
		{
			//enable play button once they are ready
			quiz.soundsReady = true;
			quiz.playButton.setEnabled(true);
		}
	}
}
