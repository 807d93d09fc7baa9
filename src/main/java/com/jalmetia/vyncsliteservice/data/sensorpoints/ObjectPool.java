/*
 * Recycles up to poolSize objects that are created on demand from a prototype's
 * getInstance(index). Each pooled object's index is its slot in the list. Freed slots are queued
 * and handed out again in first-in, first-out order. Once capacity is reached and no slot is free,
 * callers get fresh objects with index -1, which are never tracked. Both public methods are
 * synchronized because they share the list and the queue.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;

import java.util.ArrayList;
import java.util.LinkedList;

public class ObjectPool<E extends PooledData<E>> {

	/**
	 * Read once, when the class is initialised.
	 */
	public final static int DEFAULT_POOL_SIZE = ConfigurableConstants.getIntConstant("DEFAULT_POOL_SIZE");
	private int poolSize;
	private int allocatedItems;
	private E instance;
	private ArrayList<E> pool;
	private LinkedList<Integer> freeObjectIndexes;

	public ObjectPool(E objectInstance) {
		this(DEFAULT_POOL_SIZE,objectInstance);
	}

	public ObjectPool(int poolSize, E objectInstance) {
		this.poolSize = poolSize;
		this.pool = new ArrayList<E>(poolSize);
		this.freeObjectIndexes = new LinkedList<Integer>();
		this.allocatedItems = 0;
		this.instance = objectInstance;
	}

	public synchronized E getInstance() {
		E newInstance = null;
		if (freeObjectIndexes != null && freeObjectIndexes.isEmpty()) {
			// Because allocatedItems always equals pool.size() here, add(index, item) appends.
			// With poolSize 2, three calls yield indexes 0, 1 and -1.
			if(allocatedItems<poolSize){
				newInstance = instance.getInstance(allocatedItems);
				allocatedItems++;
				pool.add(newInstance.getIndex(),newInstance);
			} else {
				newInstance = instance.getInstance(-1);
			}
		} else if (freeObjectIndexes != null) {
			Integer freeObjectIndex =  freeObjectIndexes.poll();
			// A queued index outside the pool falls back to a fresh, untracked object instead of
			// failing.
			if (freeObjectIndex != null && freeObjectIndex>=0 && freeObjectIndex<poolSize && freeObjectIndex<pool.size()) {
				newInstance = pool.get(freeObjectIndex);
			} else {
				newInstance = instance.getInstance(-1);
			}
		}
		if (newInstance != null) {
			newInstance.markAsUsed();
		}
		return newInstance;
	}
	public synchronized void freeObject(E data) {
		// The isFree check makes a second free of the same object do nothing, so its index cannot
		// be queued twice. Objects with index -1 are marked free but never queued.
		if (data != null && !data.isFree()) {
			data.free(false);
			int index = data.getIndex();
			if (index>=0 && index<poolSize) {
				freeObjectIndexes.add(index);
			}


		}
	}
	public String toString() {
		return "pooled Size "+poolSize +" allocated "+ allocatedItems +" free "+ freeObjectIndexes.size();
	}
}
