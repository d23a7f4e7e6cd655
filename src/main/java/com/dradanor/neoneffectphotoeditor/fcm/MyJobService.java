/*
 * Scheduled job for Firebase JobDispatcher that only logs. onStartJob returning false declares the
 * work already finished, and onStopJob returning false asks for no retry.
 */
package com.dradanor.neoneffectphotoeditor.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

private static final String TAG = "MyJobService";

@Override
public boolean onStartJob(JobParameters jobParameters) {
Log.d(TAG, "Performing long running task in scheduled job");
return false;
}

@Override
public boolean onStopJob(JobParameters jobParameters) {
return false;
}

}
