/*
 * An empty marker type; GiftReceiveDialog casts its listener to MainActivityListener before using
 * it.
 */
package app.gift.daily;

public interface GiftDialogListener {
}
