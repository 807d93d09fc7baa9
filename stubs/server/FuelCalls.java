// Part of the stand-in for the app's web service: fuel, fill-ups, money on gas, gas stations and gas rewards.
package server;

/** The stand-in's answers to the calls of fuel, fill-ups, money on gas, gas stations and gas rewards. */
final class FuelCalls {

    private FuelCalls() {
    }

    static void register(StandInServer server) {
    }
}
