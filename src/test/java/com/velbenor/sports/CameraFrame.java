package com.velbenor.sports;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The camera under Robolectric: a picture taken is the frame the run gives (a JPEG), where the stock shadow gives no bytes. */
@Implements(Camera.class)
public class CameraFrame extends ShadowCamera {

    /** The frame the lens sees: a plain-coloured JPEG of that size. */
    static byte[] frame = jpeg(640, 480, new Color(30, 160, 90));

    /**
     * The real Camera this shadow stands for; it is handed back to the picture callback, as a
     * device would.
     */
    @RealObject
    private Camera camera;

    /**
     * Builds a width-by-height image of one colour and encodes it as JPEG, e.g. 640 by 480 for the
     * default frame.
     */
    static byte[] jpeg(int width, int height, Color colour) {
        try {
            // RGB without alpha: ImageIO has no JPEG writer for images with alpha and would write
            // nothing, leaving an empty array.
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(colour);
            g.fillRect(0, 0, width, height);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            // Wrapped so the static frame can be built without a checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls back in a real camera's order: shutter first, then the JPEG. The raw callback is never
     * called, and a null callback is skipped.
     */
    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            // Every picture is the current frame; a test may swap frame before the shot.
            jpeg.onPictureTaken(frame, camera);
        }
    }
}
