/*
 * Stand-in for Firebase JobDispatcher's job service (the scheduler is not rebuilt here): a plain
 * Service whose jobs are started and stopped through onStartJob and onStopJob.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; JobDispatcher's JobService returns its own binder.
        return null;
    }
}
