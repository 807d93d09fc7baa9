package com.jalmetia.vyncsliteservice.worker;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.movingwindows.MeanZeroThreeAxisWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

/**
 * This is a mean zero window that takes into consideration angles between consecutive samples
 *
 */
public class MeanZeroThreeAxisWindowWithAngle extends MeanZeroThreeAxisWindow
{

    public static final double ANGLE_WINDOW_ALPHA = ConfigurableConstants.getDoubleConstant("ANGLE_WINDOW_ALPHA");
    
    private ExponentialAverage xAverage, yAverage, zAverage;
    public MovingWindow angleDifferences;
    
	public MeanZeroThreeAxisWindowWithAngle(int sizeOfWindow, int sizeOfHistory) 
	{
		super(sizeOfWindow, sizeOfHistory);
		// Holds one fewer value than the point window, since each angle lies between two
		// consecutive points. A window of 10 points holds 9 angles.
		angleDifferences = new MovingWindow(sizeOfWindow-1);
		
		xAverage = new ExponentialAverage(ANGLE_WINDOW_ALPHA);
		yAverage = new ExponentialAverage(ANGLE_WINDOW_ALPHA);
		zAverage = new ExponentialAverage(ANGLE_WINDOW_ALPHA);
	}
	
	/**
	 * Smooths the point, adds it to the window and records the angle to the previously added point.
	 * @return the point returned by the underlying window
	 */
	public ThreeAxisSensorPoint addSampleToMovingWindow(ThreeAxisSensorPoint point, JalmetiaSensorManager sensorManager)
	{
	    // These averages run over every sample since construction. clearWindow does not reset
	    // them.
	    double x = xAverage.smooth(point.getX());
	    double y = yAverage.smooth(point.getY());
	    double z = zAverage.smooth(point.getZ());
	            
	    // The caller's point is overwritten in place, so afterwards it holds smoothed values, not
	    // raw ones.
	    point.resetPoint(point.getSensorType(), point.getTimestamp(), (float)x, (float)y, (float)z);

	    ThreeAxisSensorPoint oldPoint = null;
		// The previous point must be read before the add, because the add may evict it. A window
		// of one records no angles.
		if(sizeOfWindow>1)
			oldPoint = getLastAddedPoint();

		ThreeAxisSensorPoint removedPoint = super.addSampleToMovingWindow(point);
		
		if(oldPoint != null)
		{
			// Now we should add angles to the AngleDifference moving Window
            double angle = JalmetiaMath.computeAngle(point, oldPoint);
            angleDifferences.addSampleToMovingWindow(angle);
		}
		
		return removedPoint;
	}
	
	public double getAverageAngle()
	{
	    double avg = angleDifferences.getAverage();
	    
	    // When no finite average exists, Double.MAX_VALUE is returned so that threshold
	    // comparisons see it as very large.
	    if(Double.isInfinite(avg) || Double.isNaN(avg))
	    {
	        return Double.MAX_VALUE;
	    }
	    else
	    {
	        return avg;
	    }
	}
	
	@Override
	public void clearWindow()
	{
	    super.clearWindow();
	    
	    // angleDifferences is assigned only after the superclass constructor returns, so a call
	    // made during that constructor sees it as null.
	    if(angleDifferences != null)
	        angleDifferences.clearWindow();
	}

}
