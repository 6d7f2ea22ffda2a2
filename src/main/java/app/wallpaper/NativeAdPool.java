/*
 * Keeps the per-position ad state for a list and decides which stored positions get loaded.
 * Subclasses implement getView, which reads and fills positionAds and adViews. setPreloadEnabled
 * runs getView again for pending positions when preloading is switched on.
 */
package app.wallpaper;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;

public abstract class NativeAdPool<T extends AdLoadable> {
    /**
     * Ad item per list position, created on demand by getView.
     */
    public final SparseArray<T> positionAds;
    public final HashMap<T, View> adViews;
    public Context context;
    public boolean preloadEnabled;
    public boolean released;
    /**
     * Bounds of the positions loaded by setPreloadEnabled; a 0 in either one turns the bound off,
     * so every stored position qualifies.
     */
    public int minPosition = 0;
    public int maxPosition = 0;
    public AdPoolListener listener;

    public interface AdPoolListener {
        /** The ad of the list position has loaded, so its cell can be bound again. */
        void onAdPositionChanged(int position);
    }

    public abstract View getView(int position);

    public NativeAdPool(Context context) {
        this.context = context;
        this.positionAds = new SparseArray();
        this.adViews = new HashMap();
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        if (!this.released) {
            // Only the switch from off to on walks the stored positions. The flag is set before
            // the loop because getView starts loads only while it is true. Example: with
            // minPosition 3 and maxPosition 7, position 5 is loaded and position 9 is skipped.
            if (preloadEnabled && !this.preloadEnabled) {
                this.preloadEnabled = preloadEnabled;

                for(int i = 0; i < this.positionAds.size(); ++i) {
                    int position = this.positionAds.keyAt(i);
                    if (this.minPosition == 0 || this.maxPosition == 0 || position >= this.minPosition && position <= this.maxPosition) {
                        T ad = this.positionAds.get(position);
                        if (!ad.isLoaded() && !ad.canShow()) {
                            this.getView(position);
                        }
                    }
                }
            } else {
                // Turning preload off, or on when it is already on, just stores the flag.
                this.preloadEnabled = preloadEnabled;
            }

        }
    }


}
