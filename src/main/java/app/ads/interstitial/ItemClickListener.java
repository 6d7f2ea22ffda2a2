/*
 * Callback that receives a clicked item together with its position.
 */
package app.ads.interstitial;

public interface ItemClickListener<T> {
    void accept(int pos, T item);
}
