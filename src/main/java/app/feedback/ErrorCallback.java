/*
 * Marker interface with no methods; report listeners cast owners of this type to a concrete class.
 */
package app.feedback;

public interface ErrorCallback {

}
