/*
 * Marker interface adding no members of its own to MarkerBase.
 */
package app.core;

public interface SyncMarker extends MarkerBase {
}
