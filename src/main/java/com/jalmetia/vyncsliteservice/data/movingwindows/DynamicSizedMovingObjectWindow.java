/*
 * Keeps the most recent windowSize objects in a circular buffer backed by an ArrayList that grows
 * during the first pass and is then overwritten in place at movingWindowIndex. add returns the
 * element it displaced once the window is full, and the getters read the elements from oldest to
 * newest. reset(int) empties the buffer and may change the window size.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import java.util.ArrayList;

public class DynamicSizedMovingObjectWindow<E> {

	protected int windowSize;
	protected int movingWindowIndex;
	protected int sizeOfWindow;

	private ArrayList<E> data;

	public DynamicSizedMovingObjectWindow(int windowSize)
	{
		this.windowSize = windowSize;
		this.movingWindowIndex = 0;
		this.sizeOfWindow = 0;
		this.data = new ArrayList<E>(windowSize);
	}
	
	public void reset() 
	{
		reset(windowSize);
	}

	public void reset(int new_size) 
	{
		movingWindowIndex = 0;
		sizeOfWindow = 0;

		if (data != null)
		{
			data.clear();
			
			// Capacity is only ever raised; a smaller new size just uses part of the existing
			// backing array.
			if (windowSize < new_size)
			{
				data.ensureCapacity(new_size);
			}
		}

		this.windowSize = new_size;
	}

	public E add(E value) 
	{
		E removedValue = null;

		// While the window is filling, the slot at the index has never been written, so nothing is
		// evicted and null is returned.
		if (sizeOfWindow >= windowSize && movingWindowIndex < data.size())
		{
			removedValue = data.get(movingWindowIndex);
		}

		if (movingWindowIndex >= data.size())
		{
			data.add(value);
		}
		else
		{
			data.set(movingWindowIndex, value);
		}

		// Example with windowSize 3: after adding a, b and c the index wraps to 0, so the fourth
		// add overwrites a and returns it.
		movingWindowIndex = (movingWindowIndex + 1) % windowSize;

		if (sizeOfWindow < windowSize)
		{
			sizeOfWindow++;
		}

		return removedValue;
	}

	public boolean isWindowFull()
	{
		return (windowSize == sizeOfWindow && sizeOfWindow == data.size());
	}

	public E getKthValue(int k)
	{
		if (k < sizeOfWindow) {
			// Before the window fills, movingWindowIndex equals sizeOfWindow, so the modulo
			// reduces to k and insertion order is kept; once it is full, k = 0 lands on the next
			// slot to overwrite, which is the oldest element.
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

	public ArrayList<E> getReverseOrderedData() 
	{
		ArrayList<E> orderedData = new ArrayList<E>(sizeOfWindow);

		for (int k = (sizeOfWindow - 1); k >= 0; --k)
		{
			orderedData.add(getKthValue(k));
		}

		return orderedData;
	}
}
