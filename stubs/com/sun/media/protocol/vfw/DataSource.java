/*
 * Stand-in for the Video for Windows camera "vfw://0" that JMF's native
 * Windows pack provides. It pushes generated 320x240 JPEG frames, 12 a
 * second, showing a moving bar and a frame counter.
 */
package com.sun.media.protocol.vfw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.media.Buffer;
import javax.media.Format;
import javax.media.format.JPEGFormat;

import com.sun.media.protocol.DeviceStandIn;

public class DataSource extends DeviceStandIn
{
    static final int W = 320, H = 240, FPS = 12;

    private int count;

    public DataSource()
    {
        super(new JPEGFormat(new Dimension(W, H), Format.NOT_SPECIFIED, Format.byteArray, FPS, 75,
                JPEGFormat.DEC_420), 1000000000L / FPS);
    }

    /**
     * Each frame is drawn, not captured from a camera: an orange bar that moves 8 pixels per frame
     * and wraps at 320, plus the frame number, encoded as JPEG.
     */
    public void read(Buffer buffer)
    {
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(30, 60, 120));
        g.fillRect(0, 0, W, H);
        g.setColor(Color.orange);
        g.fillRect((count * 8) % W, 0, 40, H);
        g.setColor(Color.white);
        g.setFont(new Font("SansSerif", Font.BOLD, 28));
        g.drawString("frame " + count, 90, 130);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (Exception e) {
            buffer.setDiscard(true);
            return;
        }
        byte[] data = out.toByteArray();
        buffer.setData(data);
        buffer.setOffset(0);
        buffer.setLength(data.length);
        buffer.setFormat(getFormat());
        buffer.setSequenceNumber(count);
        buffer.setTimeStamp(count * 1000000000L / FPS);
        buffer.setFlags(Buffer.FLAG_KEY_FRAME);
        count++;
    }
}
