/*
 * Empty class that declares nothing: no fields, constructors or methods.
 */
package app.ads.download;

public class SpareClassC {
}
