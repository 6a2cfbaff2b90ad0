/*
 * Counts SoundPool load callbacks for a MultiQuiz, and on the fourth marks its sounds ready and
 * enables the play button.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.MultiQuiz;

public class MultiQuizLoadListener implements SoundPool.OnLoadCompleteListener 
{
	public final MultiQuiz quiz;
	
	public MultiQuizLoadListener (MultiQuiz quiz)
	{
		this.quiz = quiz;
	}
	
	@Override
	public void onLoadComplete(SoundPool sp, int soundId, int status) 
	{
		quiz.soundsLoaded++; //when 4 are loaded, then we can set to true
		// Only the callback that brings the count to exactly 4 acts, and the load status is never
		// checked.
		if(quiz.soundsLoaded == 4)
		{
			quiz.soundsReady = true;
			quiz.playButton.setEnabled(true);
		}
	}
}
