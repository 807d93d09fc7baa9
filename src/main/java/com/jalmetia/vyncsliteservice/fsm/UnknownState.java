/*
 * Models the fallback state of the sensor-driven state machine as a lazily created singleton whose
 * next state comes from a one-member team of experts voting over the shared data table of tuple
 * queues keyed by integer. Entering the state resets the experts and posts a startGPS request with
 * rate "0" to the manager's handler, while leaving it only logs.
 */
package com.jalmetia.vyncsliteservice.fsm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.experts.TeamOfExperts;
import com.jalmetia.vyncsliteservice.experts.state.UnknownStateExpert;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnknownState extends State {

    private static UnknownState instance;
    private TeamOfExperts<State> experts;

    private UnknownState(JalmetiaSensorManager sensorManager) {
        super(StateType.UNKNOWN, sensorManager);
        this.experts = new TeamOfExperts<>();
        this.experts.addExpert(new UnknownStateExpert(sensorManager));
    }

    /**
     * Builds the instance on the first call only; later calls return that instance and ignore the
     * sensorManager argument.
     */
    public static UnknownState getInstance(JalmetiaSensorManager sensorManager) {
        if(instance == null) {
            instance = new UnknownState(sensorManager);
        }
        return instance;
    }

    @Override
    public State getNextState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
        Pair<State, Double> result = this.experts.vote(data);
        // With no vote result the machine stays in this state instead of returning null.
        if (result == null) {
            return this;
        }
        return result.first;
    }

    @Override
    public void enterState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data, Handler handler) {
        // Resets the experts on every entry so each stay starts from a cleared team.
        this.experts.reset();

        // The request goes through the manager's handler, not the handler passed in.
        Message msg = manager.getHandler().obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("message", "startGPS");
        bundle.putString("rate", "0");
        msg.setData(bundle);

        manager.getHandler().sendMessage(msg);

        Log.v("STATE_TRANSITION", "ENTERING UNKNOWN STATE");
    }

    @Override
    public void leaveState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data, Handler handler) {

        Log.v("STATE_TRANSITION", "LEAVING UNKNOWN STATE");
    }
}
