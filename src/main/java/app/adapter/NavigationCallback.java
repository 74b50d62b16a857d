/*
 * Declares no methods, so implementing it requires nothing.
 */
package app.adapter;

public interface NavigationCallback {
}
