/*
 * Empty base class; AppForegroundTracker extends it but inherits nothing.
 */
package app.ads.util;

public class BaseTracker {
}
