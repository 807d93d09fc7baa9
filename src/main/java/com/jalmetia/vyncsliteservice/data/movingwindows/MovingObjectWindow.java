/*
 * Circular object buffer that also keeps a running total of its elements through the Averageable
 * sum and subtract operations, so getAverageValue divides that total by the current count without
 * summing again. The total is seeded from a clone of the first value rather than from the value
 * itself. clear empties the buffer and drops the total.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import com.jalmetia.vyncsliteservice.math.Averageable;

import java.util.ArrayList;

public class MovingObjectWindow<E extends Averageable> {

	protected int windowSize;
	protected int movingWindowIndex;
	protected int sizeOfWindow;

	private E averageValue;
	private ArrayList<E> data;

	public MovingObjectWindow(int windowSize)
	{
		this.windowSize = windowSize;
		this.movingWindowIndex = 0;
		this.sizeOfWindow = 0;
		this.averageValue = null;
		this.data = new ArrayList<E>(windowSize);
	}

	public void clear() 
	{
		movingWindowIndex = 0;
		sizeOfWindow = 0;

		if (data != null)
		{
			data.clear();
		}

		averageValue = null;
	}

	@SuppressWarnings("unchecked")
	public E add(E value) 
	{
		E removedValue = null;

		if (averageValue == null)
		{
			averageValue = (E) value.clone();
		}
		else
		{
			// The new value is added before the evicted one is subtracted, so after each add the
			// total covers exactly the elements held.
			averageValue.sum(value);
		}
		
		if (sizeOfWindow >= windowSize && movingWindowIndex < data.size())
		{
			removedValue = (E) data.get(movingWindowIndex);
		}

		if (removedValue != null) {
			averageValue.subtract(removedValue);
		}

		if (movingWindowIndex >= data.size())
		{
			data.add(value);
		}
		else
		{
			data.set(movingWindowIndex, value);
		}

		movingWindowIndex = (movingWindowIndex + 1) % windowSize;

		if (sizeOfWindow < windowSize)
		{
			sizeOfWindow++;
		}

		return removedValue;
	}

	public E getAverageValue() 
	{
		// Divides by the number of elements held; after 2 adds to a size-5 window, it divides by
		// 2.
		E copy = (E) averageValue.divide(sizeOfWindow);
		return copy;
	}

	public boolean isWindowFull()
	{
		return (windowSize == sizeOfWindow);
	}

	public E getKthValue(int k)
	{
		if (k < sizeOfWindow) {
			return data.get((movingWindowIndex + k) % sizeOfWindow);
		}

		return null;
	}

	public ArrayList<E> getOrderedData() 
	{
		ArrayList<E> orderedData = new ArrayList<E>(sizeOfWindow);

		for (int k = 0; k < sizeOfWindow; ++k)
		{
			orderedData.add(getKthValue(k));
		}

		return orderedData;
	}

	/**
	 * Returns the configured capacity, not the number of elements held.
	 */
	public int size() 
	{
		return windowSize;
	}
}
