/*
 * Holds one static instance field that is null until something assigns it; volatile makes an
 * assignment visible to other threads.
 */
package app.wallpaper;

public class Singleton {

    public static volatile Singleton instance = null;
}
