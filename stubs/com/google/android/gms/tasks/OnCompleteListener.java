package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnCompleteListener: called with the finished Task.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
