package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

// Notifies EasyCourse each time a sound has finished loading.

public class EasyCourseSoundListener implements SoundPool.OnLoadCompleteListener {

    private final EasyCourse course;

    public EasyCourseSoundListener(EasyCourse course) {
        this.course = course;
    }


    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Called on every completed load, whatever sampleId or status, so each sound is counted
        // once.
        EasyCourse.onSkipIncrementR(course);
    }
}
