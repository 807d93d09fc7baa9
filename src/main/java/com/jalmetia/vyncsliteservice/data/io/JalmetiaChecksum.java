/*
 * Checksum contract that the checksum output streams feed byte by byte and then query.
 */
package com.jalmetia.vyncsliteservice.data.io;

public interface JalmetiaChecksum {

    public long getValue();

    public long getActualValue();

    public void reset();

    public void update(int b);

    public void update(byte[] b, int off, int len);
}
