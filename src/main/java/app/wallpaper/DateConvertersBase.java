/*
 * Declares an empty public class with no fields or methods.
 */
package app.wallpaper;

public class DateConvertersBase {
}
