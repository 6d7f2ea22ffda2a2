/*
 * Empty class; declares no fields, methods or constructors.
 */
package app.ads.download;

public class GlFilterGroup {
}
