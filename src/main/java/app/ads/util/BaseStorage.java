/*
 * Declares an empty public class with no fields or methods.
 */
package app.ads.util;

public class BaseStorage {
}
