/*
 * Provides bitmap and JPEG helpers. Three of the methods pass their arguments unchanged to the
 * libcommon ImageUtil method of the same name. getSubBitmap crops the top-left region of a bitmap.
 * convertARGBDataToJpegByteArray builds an ARGB_8888 bitmap from packed pixel ints and encodes it
 * through the delegating JPEG converter.
 */
package com.cytalin.liblivenesscommon.utility;

import android.graphics.Bitmap;

import com.cytalin.libcommon.utility.LogUtil;

import java.io.IOException;

public class ImageUtil {

    private static final String TAG = "ImageUtil";
    /**
     * 获取方向改变后的 bitmap
     *
     * @param bitmap  原始bitmap
     * @param degrees 旋转角度
     * @return 旋转后的bitmap
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, float degrees) {
        return com.cytalin.libcommon.utility.ImageUtil.getRotateBitmap(bitmap, degrees);
    }

    /**
     * 将 bitmap 转换为 jpg 图片
     *
     * @return 存储该jpg文件图片的内存空间
     * @throws IOException 转换失败时抛出
     */
    public static byte[] convertBitmapToJPEGByteArray(Bitmap bitmap, int jpgQuality) throws IOException {
        return com.cytalin.libcommon.utility.ImageUtil.convertBitmapToJPEGByteArray(bitmap, jpgQuality);
    }

    // BGR转JPG
    public static byte[] BGR2JPG(byte[] imgBGR888, int w, int h, int jpgQuality) {
        return com.cytalin.libcommon.utility.ImageUtil.BGR2JPG(imgBGR888, w, h, jpgQuality);
    }

    /**
     * 由Bitmap得到从(0,0)位置起宽为width、高为height的子图，超出原图的部分被截去
     */
    public static Bitmap getSubBitmap(Bitmap image, int width, int height) {
        // The request is clamped to the source size so createBitmap never reads past the edges; a
        // 1280x720 image asked for 640x960 yields 640x720.
        int subWidth = Math.min(image.getWidth(), width);
        int subHeight = Math.min(image.getHeight(), height);
        return Bitmap.createBitmap(image, 0, 0, subWidth, subHeight);
    }

    public static byte[] convertARGBDataToJpegByteArray(int[] argbData, int width, int height, int jpgQuality) {
        // Concatenating the int[] prints the array's identity string, not its pixel values.
        LogUtil.d(TAG, "convertARGBDataToJpegByteArray: width: " + width + ", height: " + height
                + " , argb raw data: " + argbData);
        // Bad input returns null, which callers can tell apart from the empty array returned when
        // encoding fails.
        if (argbData == null || width <= 0 || height <= 0) {
            return null;
        }
        // 创建位图
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width, so argbData must hold at least width*height ints in row
        // order from index 0; a shorter array makes setPixels throw.
        image.setPixels(argbData, 0, width, 0, 0, width, height);

        // An IOException leaves this zero-length array as the result.
        byte[] data = new byte[0];
        try {
            data = convertBitmapToJPEGByteArray(image, jpgQuality);
        } catch (IOException e) {
            LogUtil.e(TAG, "bitmap 转换为 jpeg失败， " + e.getLocalizedMessage());
        }
        return data;
    }
}
