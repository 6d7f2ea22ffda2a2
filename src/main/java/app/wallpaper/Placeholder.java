/*
 * Empty class: it declares no fields, methods or constructors of its own.
 */
package app.wallpaper;

public class Placeholder {
}
