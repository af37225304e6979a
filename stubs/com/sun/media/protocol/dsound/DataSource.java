/*
 * Stand-in for the DirectSound microphone "dsound://" that JMF's native
 * Windows pack provides. It pushes a generated tone (8 kHz, 16 bit, mono
 * linear PCM) in 40 ms buffers at real-time rate.
 */
package com.sun.media.protocol.dsound;

import javax.media.Buffer;
import javax.media.format.AudioFormat;

import com.sun.media.protocol.DeviceStandIn;

public class DataSource extends DeviceStandIn
{
    static final int RATE = 8000, SAMPLES = 320;

    private long count;

    public DataSource()
    {
        super(new AudioFormat(AudioFormat.LINEAR, RATE, 16, 1, AudioFormat.LITTLE_ENDIAN, AudioFormat.SIGNED),
                SAMPLES * 1000000000L / RATE);
    }

    public void read(Buffer buffer)
    {
        byte[] data = new byte[SAMPLES * 2];
        buffer.setTimeStamp(count * 1000000000L / RATE);
        for (int i = 0; i < SAMPLES; i++, count++) {
            // a 440 Hz tone, on for half a second and off for half a second
            int v = (count / (RATE / 2)) % 2 == 0 ? (int) (6000 * Math.sin(2 * Math.PI * 440 * count / RATE)) : 0;
            data[2 * i] = (byte) v;
            data[2 * i + 1] = (byte) (v >> 8);
        }
        buffer.setData(data);
        buffer.setOffset(0);
        buffer.setLength(data.length);
        buffer.setFormat(getFormat());
        buffer.setFlags(0);
    }
}
