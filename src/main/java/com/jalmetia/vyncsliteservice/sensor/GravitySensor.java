/*
 * Turns each gravity sensor event into a point in units of g by dividing the three axes by 9.8.
 * Each point is queued through the base class, and the most recent one is kept for getLastPoint.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.GravitySensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GravitySensor extends JalmetiaSensor
{
    /**
     * Written on each sensor event and null before the first one.
     */
    GravitySensorPoint point = null;
    
    public GravitySensor(Sensor sensor,
                          ConcurrentLinkedQueue<SensorPoint> pointQueue)
    {
        super(sensor, pointQueue);
        
    }// end Constructor
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // Do nothing
    }// end onAccuracyChange
    
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        final float xEvent  = event.values[0];
        final float yEvent  = event.values[1];
        final float zEvent  = event.values[2];
        
        // For example, a reading of 9.8 m/s² on an axis becomes 1.0.
        point = new GravitySensorPoint(xEvent/9.8,
                                      yEvent/9.8,
                                      zEvent/9.8);
        
        addMessageToQueue(point);
    }// end onSensorChange
    
    public GravitySensorPoint getLastPoint()
    {
        return point;
    }
}// end class
