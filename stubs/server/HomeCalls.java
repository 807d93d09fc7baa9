// Part of the stand-in for the app's web service: the consumer home, vehicle summary and miles, trips, scores, emissions and roadside.
package server;

/** The stand-in's answers to the calls of the consumer home, vehicle summary and miles, trips, scores, emissions and roadside. */
final class HomeCalls {

    private HomeCalls() {
    }

    static void register(StandInServer server) {
    }
}
