/*
 * Resolves the unknown state from GPS speeds. Each point within the speed band counts as moving,
 * and each point at or below MovingState.MOVING_THRESHOLD_SPEED counts as not moving. The first
 * tally to reach MINIMUM_POINTS_FOR_UNKNONW_DECISION picks stationary or moving. Tallies build up
 * across calls until reset. If neither tally decides within 60 seconds of the first decide call,
 * stationary is chosen.
 */
package com.jalmetia.vyncsliteservice.experts.state;

import android.location.Location;
import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.fsm.MovingState;
import com.jalmetia.vyncsliteservice.fsm.State;
import com.jalmetia.vyncsliteservice.fsm.StationaryState;
import com.jalmetia.vyncsliteservice.fsm.UnknownState;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnknownStateExpert extends Expert<State> {

	private static final int MINIMUM_POINTS_FOR_UNKNONW_DECISION = ConfigurableConstants.getIntConstant("MINIMUM_POINTS_FOR_UNKNONW_DECISION");
	private JalmetiaSensorManager manager;
	
	/**
	 * Tallies persist across decide calls until reset.
	 */
	private int notMovingCount = 0;
	private int movingCount = 0;
	/**
	 * Zero marks unset; decide fills it in on its first call after reset.
	 */
	private long enterTimestamp = 0;
	
	public UnknownStateExpert(JalmetiaSensorManager manager){
		this.manager = manager;
	}
	
	@Override
	protected Pair<State, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
		if(enterTimestamp <=0)
			enterTimestamp = System.currentTimeMillis();
		
		State nextState = UnknownState.getInstance(manager);
		
		// sensor type 14: GPS
		ConcurrentLinkedQueue<Tuple> tupleQueue = data.get(14);
		if(tupleQueue != null){
			Iterator<Tuple> iter = tupleQueue.iterator();
			while(iter.hasNext()){
				Tuple tmp = iter.next();
				if(tmp.getSensorType()==14){
					Iterator<SensorPoint> dataIter = tmp.getData().iterator();
					while(dataIter.hasNext()){
						// Every point is cast to GPSSensorPoint; a point of any other type would
						// throw ClassCastException.
						GPSSensorPoint gpsP = (GPSSensorPoint) dataIter.next();
						Log.v("UnknownState", "PROCERSSING A GPS TUPLE "+gpsP.toString());
						Location loc = gpsP.getLocation();
						// Android reports speed in meters per second, so points above 45 m/s fall
						// into neither branch and are ignored. A speed exactly at the threshold
						// counts as moving, because that branch is tested first.
						if(loc.getSpeed() >= MovingState.MOVING_THRESHOLD_SPEED && loc.getSpeed()<=45)
							movingCount++;
						else if(loc.getSpeed() <= MovingState.MOVING_THRESHOLD_SPEED)
							notMovingCount++;
					}
				}
				
				// Not-moving is checked first, so stationary wins when both tallies qualify.
				// Because the tallies only grow and this runs after every tuple, a later tuple can
				// turn a moving decision into stationary but never back.
				if(notMovingCount>=MINIMUM_POINTS_FOR_UNKNONW_DECISION) {
					Log.v("STATE_TRANSITION","TRANSITIONING FROM UNKNOWN TO STATIONARY");
					nextState = StationaryState.getInstance(manager);
				} else if(movingCount>=MINIMUM_POINTS_FOR_UNKNONW_DECISION) {
					Log.v("STATE_TRANSITION","TRANSITIONING FROM UNKNOWN TO MOVING");
					nextState = MovingState.getInstance(manager);
				}
			}
		}
		
		// Applies only when no tally decided. For example, entering at t=0 with no decision, a
		// call at t=61 s returns stationary.
		if((System.currentTimeMillis() - enterTimestamp) > 60000 && nextState == UnknownState.getInstance(manager)) {
			Log.v("STATE_TRANSITION","TRANSITIONING FROM UNKNOWN TO STATIONARY due to timeout");
			nextState = StationaryState.getInstance(manager);
			
		}
		
		return new Pair<State, Double>(nextState, 1.0);
	}
	
	@Override
	protected void reset() {
		notMovingCount = 0;
		movingCount = 0;
		enterTimestamp = 0;
	}

}
