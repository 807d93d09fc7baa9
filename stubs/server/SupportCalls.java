// Part of the stand-in for the app's web service: FAQ, support tickets, returns (RMA) and device checks.
package server;

/** The stand-in's answers to the calls of FAQ, support tickets, returns (RMA) and device checks. */
final class SupportCalls {

    private SupportCalls() {
    }

    static void register(StandInServer server) {
    }
}
