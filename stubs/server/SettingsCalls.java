// Part of the stand-in for the app's web service: settings, account information, preferences, web tips and the rate prompt.
package server;

/** The stand-in's answers to the calls of settings, account information, preferences, web tips and the rate prompt. */
final class SettingsCalls {

    private SettingsCalls() {
    }

    static void register(StandInServer server) {
    }
}
