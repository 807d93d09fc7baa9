// Part of the stand-in for the app's web service: the user forum.
package server;

/** The stand-in's answers to the calls of the user forum. */
final class ForumCalls {

    private ForumCalls() {
    }

    static void register(StandInServer server) {
    }
}
