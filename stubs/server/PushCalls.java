// Part of the stand-in for the app's web service: push tokens and uploaded logs.
package server;

/** The stand-in's answers to the calls of push tokens and uploaded logs. */
final class PushCalls {

    private PushCalls() {
    }

    static void register(StandInServer server) {
    }
}
