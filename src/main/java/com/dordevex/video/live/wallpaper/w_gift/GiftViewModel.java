/*
 * Gives the gift screen the GiftRewardManager returned by getInstance and reads that manager's
 * next refresh time.
 */
package com.dordevex.video.live.wallpaper.w_gift;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.gift.GiftRewardManager;

public class GiftViewModel extends AndroidViewModel {
    public final GiftRewardManager repository;

    public GiftViewModel(@NonNull Application application) {
        super(application);
        repository = GiftRewardManager.getInstance();
    }

    /**
     * Passes getNextRefreshTime through unchanged; GiftFragment reads a positive value as locked
     * and 0 as claimable.
     */
    public long getRemainingTime() {
        return repository.getNextRefreshTime();
    }
}
