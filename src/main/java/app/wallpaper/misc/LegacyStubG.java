/*
 * Empty class; it declares no fields, methods or constructors.
 */
package app.wallpaper.misc;

public class LegacyStubG {
}
