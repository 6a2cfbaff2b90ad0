/*
 * SoundPool callback that reports every finished sample load to CourseQuiz.countLoadedSound. It
 * ignores the sample id and load status, so failed loads are reported the same way.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizSoundListener implements SoundPool.OnLoadCompleteListener {
    public final CourseQuiz quiz;

    public CourseQuizSoundListener(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        CourseQuiz.countLoadedSound(quiz);
    }
}
