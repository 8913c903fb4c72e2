/*
 * Stand-in for the ID-scan vendor SDK (not served): the description of one overlay shape.
 */
package com.jallelor.sdk.model.shapes.descriptors;

public interface ShapeDescriptor {
}
