/*
 * Computes summary statistics of a float sample array (mean, sum of squares, that sum per sample,
 * Euclidean length, extremes) and scales samples in place; power and norm both build on energy.
 */
package com.badlogic.audio.analysis;

public class Signals {
	
	public static float mean( float[] x )
	{
		float mean = 0;
		for( int i = 0; i < x.length; i++ )
		{
			mean += x[i];
		}
		// An empty array gives 0f/0, so the result is NaN; power behaves the same way.
		return mean / x.length;
	}
	
	public static float energy( float[] x )
	{
		float energy = 0;
		for( int i = 0; i < x.length; i++ )
			energy += x[i] * x[i];
		return energy;
	}
	
	public static float power( float[] x )
	{
		return energy(x) / x.length; 
	}
	
	public static float norm( float[] x )
	{
		return (float)Math.sqrt(energy(x));
	}
	
	public static float minimum( float[] x )
	{
		// Starting at positive infinity means an empty array returns infinity; maximum mirrors
		// this with negative infinity.
		float minimum = Float.POSITIVE_INFINITY;
		for( int i = 0; i < x.length; i++)
		{
			minimum = Math.min(minimum, x[i]);
		}
		return minimum;
	}
	
	public static float maximum( float[] x )
	{
		float maximum = Float.NEGATIVE_INFINITY;
		for( int i = 0; i < x.length; i++)
		{
			maximum = Math.max(maximum, x[i]);
		}
		return maximum;
	}
	
	public static void scale( float[] x, float scale )
	{
		for( int i = 0; i < x.length; i++)
		{
			x[i] *= scale;
		}
	}
}
