/*
 * Registers the application's lock receivers on a JobIntentService background thread. enqueueInit
 * falls back to registering them on the caller's thread when enqueueing throws, and failures of
 * the registration itself are ignored.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class ApplicationInitService extends JobIntentService {
	/**
	 * Falls back to initializing directly when the work cannot be enqueued.
	 */
	public static void enqueueInit(Context context, Intent work) {
		try {
			// Job id 2 identifies this service's work; JobIntentService expects the same id for
			// every enqueue of one class.
			JobIntentService.enqueueWork(context, ApplicationInitService.class, 2, work);
		} catch (Exception e) {
			try {
				SuperWallPaperApplication.getInstance().registerLockReceivers();
			} catch (Exception ignored) {
			}
		}
	}
	
	@Override
	public void onHandleWork(@NonNull Intent intent) {
		try {
			SuperWallPaperApplication.getInstance().registerLockReceivers();
		} catch (Exception ignored) {
		}
	}
	
	@Override
	public boolean onStopCurrentWork() {
		return super.onStopCurrentWork();
	}
}
