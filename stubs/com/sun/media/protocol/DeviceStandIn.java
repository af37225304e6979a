/*
 * The shared part of the capture device stand-ins (vfw.DataSource for the camera,
 * dsound.DataSource for the microphone), which these machines lack: a JMF push data
 * source of one stream that hands JMF a generated buffer at a steady, real-time rate.
 */
package com.sun.media.protocol;

import javax.media.Format;
import javax.media.Time;
import javax.media.protocol.BufferTransferHandler;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PushBufferDataSource;
import javax.media.protocol.PushBufferStream;

public abstract class DeviceStandIn extends PushBufferDataSource implements PushBufferStream, Runnable
{
    private Format format;
    private long period;
    private BufferTransferHandler handler;
    private Thread thread;

    /** The format of the buffers and the nanoseconds between two of them. */
    protected DeviceStandIn(Format format, long period)
    {
        this.format = format;
        this.period = period;
    }

    public String getContentType() { return ContentDescriptor.RAW; }
    public void connect() {}
    public void disconnect() { stop(); }

    public synchronized void start()
    {
        if (thread == null) {
            thread = new Thread(this, getClass().getName());
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void stop() { thread = null; }

    public PushBufferStream[] getStreams() { return new PushBufferStream[] { this }; }
    public Time getDuration() { return DURATION_UNKNOWN; }
    public Object[] getControls() { return new Object[0]; }
    public Object getControl(String type) { return null; }

    public Format getFormat() { return format; }
    public void setTransferHandler(BufferTransferHandler h) { handler = h; }
    public ContentDescriptor getContentDescriptor() { return new ContentDescriptor(ContentDescriptor.RAW); }
    public long getContentLength() { return LENGTH_UNKNOWN; }
    public boolean endOfStream() { return false; }

    public void run()
    {
        long start = System.nanoTime();
        for (long n = 1; thread == Thread.currentThread(); n++) {
            BufferTransferHandler h = handler;
            if (h != null)
                h.transferData(this);
            long wait = (start + n * period - System.nanoTime()) / 1000000;
            try {
                Thread.sleep(Math.max(1, wait));
            } catch (InterruptedException e) {}
        }
    }
}
