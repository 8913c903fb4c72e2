/*
 * Custom view that draws, in list order, shapes built from a shape provider's descriptors at the
 * view's size.
 */
package com.jallelor.sdk.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.jallelor.sdk.graphics.shapes.Shape;
import com.jallelor.sdk.model.shapes.ShapeProvider;
import com.jallelor.sdk.model.shapes.descriptors.ShapeDescriptor;

import java.util.ArrayList;
import java.util.Iterator;

public class ShapesView extends View {
    public ArrayList<Shape> shapes = new ArrayList<>();

    public ShapesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<Shape> it = this.shapes.iterator();
        while (it.hasNext()) {
            it.next().draw(canvas);
        }
    }

    public void setShapes(ShapeProvider shapeProvider) {
        ArrayList<Shape> updated = new ArrayList<>();
        Iterator<ShapeDescriptor> it = shapeProvider.getShapeDescriptors().iterator();
        while (it.hasNext()) {
            // Uses the width and height at call time: before layout both are 0, and a later resize
            // does not rebuild the shapes.
            updated.add(Shape.fromDescriptor(it.next(), getWidth(), getHeight()));
        }
        // The list is replaced whole, and postInvalidate schedules the redraw even when called off
        // the UI thread.
        this.shapes = updated;
        postInvalidate();
    }
}
