/*
 * Stand-in for the ID-scan vendor SDK (not served): gives the overlay shapes to draw.
 */
package com.jallelor.sdk.model.shapes;

import com.jallelor.sdk.model.shapes.descriptors.ShapeDescriptor;

import java.util.List;

public interface ShapeProvider {
    List<ShapeDescriptor> getShapeDescriptors();
}
