/*
 * Declares an empty interface type for the radio DAO, with no methods.
 */
package app.data.query;

public interface RadioDao {}
