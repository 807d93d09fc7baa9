// Part of the stand-in for the app's web service: family groups, group map, on-demand locate and the reporting phone.
package server;

/** The stand-in's answers to the calls of family groups, group map, on-demand locate and the reporting phone. */
final class GroupCalls {

    private GroupCalls() {
    }

    static void register(StandInServer server) {
    }
}
