// Part of the stand-in for the app's web service: sign-up, forgotten password or username, account unlock and EULA (issue: log in and sign-up jobs).
package server;

/** The stand-in's answers to the calls of sign-up, forgotten password or username, account unlock and EULA (issue: log in and sign-up jobs). */
final class SignupCalls {

    private SignupCalls() {
    }

    static void register(StandInServer server) {
    }
}
