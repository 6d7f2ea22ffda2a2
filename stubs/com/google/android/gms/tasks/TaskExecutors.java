package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' TaskExecutors: MAIN_THREAD posts to the main looper.
 */
public final class TaskExecutors {

    public static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    private TaskExecutors() {
    }
}
