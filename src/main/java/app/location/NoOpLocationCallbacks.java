/*
 * LocationCallbacks implementation that declares no members of its own.
 */
package app.location;

import locationapi.LocationCallbacks;

public final class NoOpLocationCallbacks implements LocationCallbacks {
}
