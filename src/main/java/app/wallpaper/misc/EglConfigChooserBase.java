/*
 * Empty base type that EglConfigChooser extends; it adds no state or behavior.
 */
package app.wallpaper.misc;

public class EglConfigChooserBase {
}
