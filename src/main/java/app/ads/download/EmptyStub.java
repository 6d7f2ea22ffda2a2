/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.ads.download;

public class EmptyStub {
}
