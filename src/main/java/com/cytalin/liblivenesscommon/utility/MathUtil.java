/*
 * Holds integer helpers. getMaxCommonDivisor applies Euclid's algorithm. scaleToStandard uses it
 * to reduce an aspect ratio, then picks the multiple of the reduced short side that comes nearest
 * a target size.
 */
package com.cytalin.liblivenesscommon.utility;

import android.graphics.Point;

public class MathUtil {

    /**
     * 获得两个数的最大公约数，使用辗转相除法实现。
     *
     * @param a 第1个整数
     * @param b 第2个整数
     * @return a和b的最大公约数
     */
    public static int getMaxCommonDivisor(int a, int b) {
        // Zero gives 0 rather than the other operand; scaleToStandard would then divide by zero.
        if ((a == 0) || (b == 0)) {
            return 0;
        }

        if (a == b) {
            return a;
        }
        int min = Math.min(a, b);
        int max = Math.max(a, b);
        int remainder = 1;
        // For 800 and 600: 800%600=200, so max becomes 600 and min 200; 600%200=0, so max becomes
        // 200 and 200 is returned.
        while (remainder != 0) {
            remainder = max % min;
            max = min;
            min = remainder;
        }
        return max;
    }

    /**
     * 将宽高比转为标准尺寸，如800*600的宽高比4:3 ---> 640*480。
     *
     * @param standard 标准的最小尺寸，如 640*480 的最小尺寸480
     * @param width  宽高比的宽，如640
     * @param height 宽高比的高，如480
     * @return 标准宽高点
     */
    public static Point scaleToStandard(int standard, int width, int height) {
        int divisor = getMaxCommonDivisor(width, height);
        // For 800x600 the divisor is 200, so minRatio is 3 (ratio 4:3).
        int minRatio = Math.min(width, height) / divisor;
        int nearestMinSize = Integer.MAX_VALUE;
        int scale = 0;
        // The loop stops at the first multiple at or above standard, and the bound guarantees that
        // multiple is tried; the strict < means a tie keeps the smaller scale. With standard 480,
        // i=160 hits 480 exactly.
        for (int i = 1; i <= standard / minRatio + 1; i ++) {
            int tmpSize = i * minRatio;
            if (Math.abs(tmpSize - standard) < nearestMinSize) {
                nearestMinSize = Math.abs(tmpSize - standard);
                scale = i;
            }
            if (tmpSize >= standard) {
                break;
            }
        }
        // The Point's x holds the shorter side and y the longer, whichever of width and height is
        // larger; 800x600 at 480 gives (480, 640).
        int outMinSize = Math.min(width, height) / divisor * scale;
        int outMaxSize = Math.max(width, height) / divisor * scale;
        return new Point(outMinSize, outMaxSize);
    }
}
