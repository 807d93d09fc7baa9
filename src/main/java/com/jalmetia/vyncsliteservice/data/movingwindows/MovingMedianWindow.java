/*
 * Tracks the median of the last windowSize Double keys. A MovingWindow decides which key leaves,
 * and a JalmetiaTreeMap keyed by value holds the associated sensor points, with medianNode
 * pointing into the tree. The median is located by walking from the first node when the window
 * first fills. After that, each add shifts it by at most one predecessor or successor, depending
 * on which side of the median the added and removed keys fall. Keys already present are nudged by
 * getUniqueKey before insertion, so each sample gets its own tree entry.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import com.jalmetia.vyncsliteservice.data.JalmetiaTreeMap;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.service.Utilities;

public class MovingMedianWindow
{
	private MovingWindow window;
	private JalmetiaTreeMap<Double, ThreeAxisSensorPoint> tree;
	private JalmetiaTreeMap.Node<Double, ThreeAxisSensorPoint> medianNode;

	public MovingMedianWindow(int windowSize)
	{
		this.window = new MovingWindow(windowSize);
		this.tree = new JalmetiaTreeMap<Double, ThreeAxisSensorPoint>();
		this.medianNode = null;
	}

	public Double addValue(Double value, ThreeAxisSensorPoint point)
	{
		value = getUniqueKey(value, tree);

		Double removedValue = window.addSampleToMovingWindow(value);

		tree.put(value, point);
		// No median is tracked until the window first fills, and getMedianKey returns null until
		// then. For windowSize 5 the walk takes 2 steps from the smallest key, landing on the
		// third smallest.
		if (medianNode == null && window.size() >= window.getWindowSize())
		{
			medianNode = tree.firstNode();

			for (int k = 0; k < window.size() / 2; ++k)
			{
				medianNode = tree.successor(medianNode);
			}
		}
		else if (medianNode != null && removedValue != null)
		{
			// Fallback: find the median again by walking half the tree size from the first node.
			if(medianNode==null || medianNode == JalmetiaTreeMap.nil || medianNode.key == null) {
				Utilities.CreateAndLogFile("GPSMonitor.txt", "MEDIAN NODE INVALID... RE-FIND MEDIAN NODE");	
				medianNode = tree.firstNode();

				int size = tree.size();
				for (int k = 0; k < size / 2; ++k)
				{
					medianNode = tree.successor(medianNode);
				}
			}
			if (value != null && medianNode.key != null)
			{
				// A positive result means that key lies below the median.
				int comparisonFromRemoved_To_Median = medianNode.key.compareTo(removedValue);
				int comparisonFromAdded_To_Median = medianNode.key.compareTo(value);

				// If the median itself leaves, step to its successor before removal so medianNode
				// does not point at a deleted node.
				if (removedValue.compareTo(medianNode.key) == 0)
				{
					medianNode = tree.successor(medianNode);
				}

				tree.remove(removedValue);

				// If both keys are on the same side, the counts on each side of the median balance
				// and it stays put.
				if (comparisonFromRemoved_To_Median > 0 && comparisonFromAdded_To_Median > 0)
				{
					return getMedianKey();
				}

				if (comparisonFromRemoved_To_Median <= 0 && comparisonFromAdded_To_Median <= 0)
				{
					return getMedianKey();
				}

				// One key at or above the median left and one below entered, so the median moves
				// down. Example: keys {1..5} with median 3; remove 5 and add 0, and the median
				// becomes 2.
				if (comparisonFromRemoved_To_Median <= 0 && comparisonFromAdded_To_Median > 0)
				{
					medianNode = tree.predecessor(medianNode);
					return getMedianKey();
					
				}

				//--- LAST CASE comparisonFromRemoved_To_Median > 0 && comparisonFromAdded_To_Median <= 0
				medianNode = tree.successor(medianNode);
				return getMedianKey();
			}
		}

		return getMedianKey();
	}

	private Double getUniqueKey(Double value, JalmetiaTreeMap<Double, ThreeAxisSensorPoint> tree) 
	{
		int failedKeyAttempts = 0;
		if (tree.containsKey(value)) {
			do {
				// Each retry adds a tiny clock-derived offset. After two attempts the loop stops
				// and logs, and the value is returned even if it is still present.
				double currentTimeMillis = System.currentTimeMillis() % 1000000;
				value += (currentTimeMillis * 1.0e-16);
				failedKeyAttempts++;

				if (failedKeyAttempts >= 2) { 
					Utilities.CreateAndLogFile("GPSMonitor.txt", "ERROR UNIQUE VALUES FAILED...UNABLE TO CREATE UNIQUE VALUE");	
				}

			} while (tree.containsKey(value) && failedKeyAttempts < 2);
		}

		return value;
	}

	public Double getMedianKey()
	{
		return (medianNode == null) ? null : medianNode.key;
	}

	public ThreeAxisSensorPoint getMedianValue()
	{
		return (medianNode == null) ? null : medianNode.value;
	}
}
