package com.ti.rta.util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

/*
 *  ======== ByteBuffer ========
 *  ByteBuffer is used to retrieve data from a LinkedQueue of arrays of bytes.
 */
public class ByteBuffer {
    /*
     *  This receives the arrays of bytes passed to put
     */
    private LinkedBlockingQueue<byte[]> dataQ = null;

    /*
     * retrievedData is used to queue up data received from dataQ. It
     * is used to queue up partial arrays during a read.
     */
    private LinkedList<byte[]> retrievedData = null;

    /*
     *  ======== constructor ========
     */
    public ByteBuffer()
    {
        dataQ = new LinkedBlockingQueue<byte[]>();
        retrievedData = new LinkedList<byte[]>();
    }

    /*
     *  ======== available ========
     */
    public int available() throws IOException
    {
        byte[] buffer;
        int available = 0;

        Iterator<byte[]> iter = retrievedData.iterator();

        while (iter.hasNext()) {
            byte[] data = iter.next();
            available += data.length;
        }

        // Drains every array currently queued into retrievedData, appending to keep arrival order,
        // so the count covers them and read consumes them next. With only this reader taking, take
        // after a non-null peek does not wait; an interrupt leaves the array queued and throws.
        while ((buffer = dataQ.peek()) != null) {
            try {
                buffer = dataQ.take();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }

            retrievedData.add(buffer);
            available += buffer.length;
        }

        return available;
    }

    /*
     *  ======== read ========
     *  The read can span multiple arrays, so a more complicated processing
     *  is needed.
     */
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        /*
         * Buffer must be big enough. The caller must properly handle
         * the case where more bytes are requested than are available.
         */

        if (length > buffer.length) {
            throw new IOException("The size of the request passed to " +
                "DataCollector.read is larger than the size of the buffer " +
                "passed to receive it.");
        }

        byte[] data = null;

        int bytesRead = 0;

        // Blocks on dataQ until length bytes are copied, so a normal return always equals length;
        // an interrupt throws, with the count already copied in bytesTransferred.
        while (bytesRead < length) {

            int off = offset + bytesRead;
            int remaining = length - bytesRead;

            if (retrievedData.size() != 0) {
                data = retrievedData.removeFirst();
            }
            else {
                try {
                    data = dataQ.take();
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    InterruptedIOException ie = new InterruptedIOException();
                    ie.bytesTransferred = bytesRead;
                    throw ie;
                }
            }

            if (remaining < data.length) {
                System.arraycopy(data, 0, buffer, off, remaining);

                /*
                 * Rest of the array should be queued up for later processing,
                 * In order to take the extra buffer off the queue less often,
                 * it is added to the front of the list.
                 */

                byte[] tempBuf = new byte[data.length - remaining];
                // E.g. with remaining 4 from an 8-byte array, 4 bytes are copied out and the other
                // 4 become a new array at the head, so they are read next.
                System.arraycopy(data, remaining, tempBuf, 0, tempBuf.length);
                retrievedData.addFirst(tempBuf);

                bytesRead += remaining;
            }
            else {
                System.arraycopy(data, 0, buffer, off, data.length);
                bytesRead += data.length;
            }
        }
        return bytesRead;
    }

    public void put(byte[] buffer) throws InterruptedException
    {
        // The queue is unbounded, so put does not wait for space.
        dataQ.put(buffer);
    }

    /*
     *  ======== clear ========
     */
    public void clear()
    {
        // Discards both queued arrays and any partial leftover from a read.
        dataQ.clear();
        retrievedData.clear();
    }

}
