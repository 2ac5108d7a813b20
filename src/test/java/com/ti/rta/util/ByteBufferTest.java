/*
 * Tests ByteBuffer, which queues byte arrays and reads them back as one continuous stream. It
 * checks reads across array boundaries, the running count of unread bytes, interrupted reads,
 * overlong requests and clearing.
 */
package com.ti.rta.util;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.junit.Test;

public class ByteBufferTest {

    @Test
    public void readSpansArraysInOrder() throws Exception
    {
        // Three arrays hold 6 bytes. The read of 4 at offset 1 crosses from the first array into
        // the second, leaving out[0] and out[5] at 0. available() then counts 5 to 8, including
        // the later put. The second read spans three arrays and leaves out[4] untouched.
        ByteBuffer bb = new ByteBuffer();
        bb.put(new byte[] {1, 2, 3});
        bb.put(new byte[] {4, 5});
        bb.put(new byte[] {6});
        assertEquals(6, bb.available());
        bb.put(new byte[] {7, 8});

        byte[] out = new byte[6];
        assertEquals(4, bb.read(out, 1, 4));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 0}, out);
        assertEquals(4, bb.available());
        assertEquals(4, bb.read(out, 0, 4));
        assertArrayEquals(new byte[] {5, 6, 7, 8, 4, 0}, out);
    }

    @Test
    public void interruptedReadThrowsWithTheBytesRead() throws Exception
    {
        // Only 2 of the 4 requested bytes exist. With the thread interrupted, read copies those 2
        // and reports them in bytesTransferred.
        ByteBuffer bb = new ByteBuffer();
        bb.put(new byte[] {1, 2});
        bb.available();
        byte[] out = new byte[4];
        Thread.currentThread().interrupt();
        try {
            bb.read(out, 0, 4);
            fail();
        }
        catch (InterruptedIOException e) {
            assertEquals(2, e.bytesTransferred);
        }
        // Thread.interrupted() also clears the flag, keeping the interrupt from reaching later
        // tests on this thread.
        assertTrue(Thread.interrupted());
        assertArrayEquals(new byte[] {1, 2, 0, 0}, out);
    }

    @Test(expected = IOException.class)
    public void readLongerThanTheBufferThrows() throws Exception
    {
        ByteBuffer bb = new ByteBuffer();
        bb.put(new byte[4]);
        // Offset 0 plus 3 overruns the 2-byte array, so IOException is expected even though 4
        // bytes are queued.
        bb.read(new byte[2], 0, 3);
    }

    @Test
    public void clearDropsEverything() throws Exception
    {
        ByteBuffer bb = new ByteBuffer();
        bb.put(new byte[] {1, 2, 3});
        bb.read(new byte[1], 0, 1);
        bb.put(new byte[] {4});
        // clear drops both the partly read array and the one put after that read.
        bb.clear();
        assertEquals(0, bb.available());
    }
}
