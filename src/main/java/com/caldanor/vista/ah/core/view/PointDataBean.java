/*
 * Plain mutable holder with three floats, each 0 until set: the pixel x and y where a chart point
 * sits and the value it represents, so a point's place and value travel together.
 */
package com.caldanor.vista.ah.core.view;

/**
 * One point of MyChart: its position on the view (pixels) and the value it stands for.
 */
public class PointDataBean {

    private float x;
    private float y;
    private float value;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
