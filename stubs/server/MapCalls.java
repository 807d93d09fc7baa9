// Part of the stand-in for the app's web service: vehicle locations, fleet map, zones, auto-refresh, vehicles, drivers and devices.
package server;

/** The stand-in's answers to the calls of vehicle locations, fleet map, zones, auto-refresh, vehicles, drivers and devices. */
final class MapCalls {

    private MapCalls() {
    }

    static void register(StandInServer server) {
    }
}
