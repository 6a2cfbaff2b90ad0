/*
 * SoundPool load callback that calls EasyCourse.onSkipIncrementR for every completed load,
 * ignoring the sample id and status, so failed loads count too.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final EasyCourse course;

    public EasyCourseSoundLoadListener(EasyCourse course) {
        this.course = course;
    }

    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        EasyCourse.onSkipIncrementR(course);
    }
}
