package app.ads.download;

/**
 * Declares no methods; implementing it adds only a type.
 */
public interface ListenerMarker {
    // No methods to implement
}
