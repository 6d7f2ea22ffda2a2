/*
 * Empty base class with no members; AppShareHelper extends it and inherits nothing.
 */
package app.ads.download;

public class ShareBase {
}
