/*
 * Loads a matching template for one event type from two text streams, one for the accelerometer
 * and one for the gyroscope. Each stream begins with an integer match threshold and a decimal
 * point threshold, followed by "index,value" lines that become ordered pairs. The constructor runs
 * the same parser on both streams and keeps each sensor's list and thresholds separately, and the
 * getters hand out the stored lists themselves rather than copies.
 */
package com.jalmetia.vyncsliteservice.data;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

public class AccelerometerEventTemplate {
	private LinkedList<Pair<Integer,Integer>> accelerometerPointsToCheck;
	private LinkedList<Pair<Integer,Integer>> gyroscopePointsToCheck;
	
	private int accelerometerMatchThreshold;	
	private int gyroscopeMatchThreshold;
	private double accPointThreshold;
	private double gyoPointThreshold;
	
	private AccelerometerEvent.EventType type;
	
	public AccelerometerEventTemplate(InputStream accelerometerInputStream, InputStream gyroscopeInputStream, AccelerometerEvent.EventType ev) throws IOException{
		accelerometerPointsToCheck = new LinkedList<Pair<Integer,Integer>>();
		gyroscopePointsToCheck = new LinkedList<Pair<Integer,Integer>>();
		
		type = ev;
		
		// The accelerometer stream is parsed first. The returned pair carries that stream's two
		// header values, and the same variable is then reused for the gyroscope stream.
		Pair<Integer, Double> p = readInFileToLinkedList(accelerometerPointsToCheck, accelerometerInputStream);
		accelerometerMatchThreshold = p.first.intValue();
		accPointThreshold = p.second.doubleValue();
		
		p = readInFileToLinkedList(gyroscopePointsToCheck,gyroscopeInputStream);
		gyroscopeMatchThreshold = p.first.intValue();
		gyoPointThreshold = p.second.doubleValue();
	}
	
	/***
	 * Parses the file where the points to check are stored
	 * 
	 * @param list
	 * @param inputReader
	 * @return the match threshold and the point threshold
	 * @throws NumberFormatException
	 * @throws IOException
	 */
	private Pair<Integer,Double> readInFileToLinkedList(LinkedList<Pair<Integer,Integer>> list, InputStream inputReader) throws NumberFormatException, IOException{
		BufferedReader reader = new BufferedReader( new InputStreamReader(inputReader));
		
		// The first two lines are a required header, an integer and then a double. A missing or
		// non-numeric header line makes parsing throw, which aborts construction.
		int thresh = Integer.parseInt(reader.readLine());
		double pointThresh = Double.parseDouble(reader.readLine());
		
		String line = null;
		
		while ((line = reader.readLine()) != null){
			String[] columns = line.split(",");
			// Lines with fewer than two comma-separated fields, such as blank lines, are skipped,
			// and extra columns are ignored: "12,340,x" adds (12,340). A non-integer first or
			// second field throws NumberFormatException.
			if (columns != null && columns.length >= 2){
				int index = Integer.parseInt(columns[0]);
				int value = Integer.parseInt(columns[1]);
				
				Pair<Integer,Integer> p = new Pair<Integer, Integer>(index, value);
				list.add(p);
			}
		}
		// Closing the reader also closes the caller's input stream.
		reader.close();
		return new Pair<Integer,Double>(thresh, pointThresh);
	}
	
	public int getAccelerometerMatchThreshold(){
		return this.accelerometerMatchThreshold;
	}
	
	public int getGyroscopeMatchThreshold(){
		return this.gyroscopeMatchThreshold;
	}
	
	/**
	 * The caller receives the live list, so any change to it alters this template.
	 */
	public LinkedList<Pair<Integer, Integer>> getAccelerometerPointsToCheck(){
		return accelerometerPointsToCheck;
	}
	
	public LinkedList<Pair<Integer, Integer>> getGyroscopePointsToCheck(){
		return gyroscopePointsToCheck;
	}
	
	public double getAccPointThreshold() {
		return accPointThreshold;
	}

	public double getGyoPointThreshold() {
		return gyoPointThreshold;
	}
	
	public AccelerometerEvent.EventType getType(){
		return type;
	}
}
