// Part of the stand-in for the app's web service: the phone-as-sensor service (com.jalmetia.vyncsliteservice): check-ins, files, profiles, route matching.
package server;

/** The stand-in's answers to the calls of the phone-as-sensor service (com.jalmetia.vyncsliteservice): check-ins, files, profiles, route matching. */
final class SensorCalls {

    private SensorCalls() {
    }

    static void register(StandInServer server) {
    }
}
