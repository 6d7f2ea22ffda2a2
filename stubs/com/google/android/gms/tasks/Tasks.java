package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Tasks: makes completed Tasks.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
