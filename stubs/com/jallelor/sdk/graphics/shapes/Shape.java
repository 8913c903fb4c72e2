/*
 * Stand-in for the ID-scan vendor SDK (not served): an overlay shape made from its descriptor for a
 * view's size. The stand-in draws nothing.
 */
package com.jallelor.sdk.graphics.shapes;

import android.graphics.Canvas;

import com.jallelor.sdk.model.shapes.descriptors.ShapeDescriptor;

public class Shape {

    public static Shape fromDescriptor(ShapeDescriptor descriptor, int width, int height) {
        return new Shape();
    }

    public void draw(Canvas canvas) {
    }
}
