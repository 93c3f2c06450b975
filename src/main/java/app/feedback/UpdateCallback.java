/*
 * Marker interface with no methods; splash listeners cast owners of this type to a concrete class.
 */
package app.feedback;

public interface UpdateCallback {

}
