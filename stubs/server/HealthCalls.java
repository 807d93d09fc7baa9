// Part of the stand-in for the app's web service: vehicle health, notifications, maintenance and recalls.
package server;

/** The stand-in's answers to the calls of vehicle health, notifications, maintenance and recalls. */
final class HealthCalls {

    private HealthCalls() {
    }

    static void register(StandInServer server) {
    }
}
