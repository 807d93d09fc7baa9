/*
 * Contract ObjectPool relies on to create, index, free and reuse pooled objects.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

public interface PooledData<E> {
	public int getIndex();
	public E getInstance(int index);
	public boolean isFree();
	public void free(boolean doForce);
	public void free();
	public void markAsUsed();
}
