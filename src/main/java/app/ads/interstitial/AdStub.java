/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.ads.interstitial;

public class AdStub {
}
