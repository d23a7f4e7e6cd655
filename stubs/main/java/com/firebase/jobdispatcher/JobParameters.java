/*
 * Stand-in for Firebase JobDispatcher's job description (the scheduler is not rebuilt here).
 */
package com.firebase.jobdispatcher;

/**
 * Empty here, unlike JobDispatcher's, which has getTag and getExtras.
 */
public interface JobParameters {
}
