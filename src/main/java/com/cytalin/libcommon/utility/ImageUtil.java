/*
 * Static bitmap helpers: rotating through a Matrix and compressing to JPEG bytes. BGR2JPG turns
 * raw BGR pixel bytes into an ARGB bitmap first, then reuses the JPEG encoder.
 */
package com.cytalin.libcommon.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片工具类: rotation and JPEG encoding (liblivenesscommon's ImageUtil hands on to these).
 */
public class ImageUtil {

    /**
     * The bitmap turned by degrees (clockwise); the bitmap itself for a turn of 0.
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, float degrees) {
        // Any multiple of 360, such as 0 or -720, returns the same object, so a caller must not
        // recycle input and result separately in that case.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result is sized to the turned image, so 100x50 turned by 90 gives 50x100. Filtering
        // smooths angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The bitmap encoded as JPEG at jpgQuality (0-100).
     *
     * @throws IOException when the encoder fails
     */
    public static byte[] convertBitmapToJPEGByteArray(Bitmap bitmap, int jpgQuality) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, jpgQuality, out)) {
            throw new IOException("JPEG encoding failed");
        }
        // Closing a ByteArrayOutputStream has no effect, and toByteArray still returns the bytes.
        out.close();
        return out.toByteArray();
    }

    /**
     * A w x h image of 3 bytes a pixel in the order blue, green, red, encoded as JPEG at
     * jpgQuality; null when the data is too short or the encoder fails.
     */
    public static byte[] BGR2JPG(byte[] imgBGR888, int w, int h, int jpgQuality) {
        // At least w*h*3 bytes are needed, so 640x480 needs 921600; bytes beyond that are ignored.
        if (imgBGR888 == null || w <= 0 || h <= 0 || imgBGR888.length < w * h * 3) {
            return null;
        }
        int[] argb = new int[w * h];
        for (int i = 0, p = 0; i < argb.length; i++, p += 3) {
            int b = imgBGR888[p] & 0xFF;
            int g = imgBGR888[p + 1] & 0xFF;
            int r = imgBGR888[p + 2] & 0xFF;
            // Masking with 0xFF keeps bytes above 127 from turning negative and spreading sign
            // bits into other channels. Example: B=0x10, G=0x20, R=0x30 gives opaque 0xFF302010.
            argb[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        try {
            return convertBitmapToJPEGByteArray(bitmap, jpgQuality);
        } catch (IOException e) {
            return null;
        } finally {
            // The temporary bitmap is recycled on every path, encoder failure included, since only
            // bytes leave this method.
            bitmap.recycle();
        }
    }
}
