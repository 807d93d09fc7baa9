package com.jalmetia.vyncsliteservice.data;

import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Simple data model which holds sensor type and a collection of SensorPoint objects.
 */
public class Tuple {
    private int sensorType;
    private ConcurrentLinkedQueue<SensorPoint> data;

    /**
     * Copies _data into a new queue and then empties the caller's queue.
     */
    public Tuple(int sensorType, ConcurrentLinkedQueue<SensorPoint> _data){
        this.sensorType = sensorType;
        this.data = new ConcurrentLinkedQueue<>();    // creating the new data queue
        this.data.addAll(_data);   // adding data
        _data.clear();          // clearing old queue data and deleting references to the objects.
    }

    public int getSensorType(){
        return this.sensorType;
    }

    public void setSensorType(int sensorType){
        this.sensorType = sensorType;
    }

    public ConcurrentLinkedQueue<SensorPoint> getData(){
        return this.data;
    }

    /**
     * Keeps the given queue by reference, unlike the constructor, which copies.
     */
    public void setData(ConcurrentLinkedQueue<SensorPoint> data){
        this.data = data;
    }

    @Override
    public String toString(){
        String output = "";
        for(SensorPoint sp: this.data){
            output += sp.persistLogData() + "\n";
        }
        return output;
    }
}
