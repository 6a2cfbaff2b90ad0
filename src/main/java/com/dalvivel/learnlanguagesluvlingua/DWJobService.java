/*
 * Job service that runs each daily word job in a DailyWordNotifier on a new thread, so the work
 * does not run inside the job callback.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;
import android.os.Build;

import app.listeners.DailyWordNotifier;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DWJobService extends JobService {
	public SharedPreferences prefs;
	public String channelId="dalvivel_es_f_01";
	public int notificationId=1;
	public boolean stopRequested=false;
	
	@Override
    public boolean onStartJob(JobParameters jobParameters) {
		
        Thread thread = new Thread(new DailyWordNotifier(this, jobParameters));
        thread.start();
        // Returning true tells the job scheduler the work is still running on that thread.
        return true;
    }

	@Override
    public boolean onStopJob(JobParameters jobParameters) {
		
        // Marks stopRequested for the running work and returns true, which asks the scheduler to
        // reschedule the job.
        stopRequested=true;
        return true;
    }
}
