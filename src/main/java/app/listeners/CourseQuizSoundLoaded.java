/*
 * Forwards every sound pool load completion to CourseQuiz.countLoadedSound, ignoring the pool,
 * sample id and status it receives.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizSoundLoaded implements SoundPool.OnLoadCompleteListener {
    public final CourseQuiz quiz;
    public CourseQuizSoundLoaded(CourseQuiz target) {
        quiz = target;
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int j) {
        CourseQuiz.countLoadedSound(quiz);
    }
}
