/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder (gone from the JDK): writes the image
 * as JPEG through javax.imageio, at the quality of the given JPEGEncodeParam.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {
    private OutputStream dest;

    JPEGImageEncoder(OutputStream dest) {
        this.dest = dest;
    }

    /**
     * This stub ignores the image and always returns quality 0.75, whereas the JDK class set the
     * parameters up from the image.
     */
    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
        return new JPEGEncodeParam();
    }

    public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam iwp = writer.getDefaultWriteParam();
        iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        iwp.setCompressionQuality(param.quality);
        ImageOutputStream ios = ImageIO.createImageOutputStream(dest);
        writer.setOutput(ios);
        writer.write(null, new IIOImage(image, null, null), iwp);
        ios.flush();
        writer.dispose();
    }
}
