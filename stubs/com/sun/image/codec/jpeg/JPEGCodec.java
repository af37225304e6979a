/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec, which is gone from the JDK and served by no
 * registry. Only the members that WhiteBoard and ImageTransfer call; the work is handed on to
 * javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.InputStream;
import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }

    public static JPEGImageDecoder createJPEGDecoder(InputStream src) {
        return new JPEGImageDecoder(src);
    }
}
