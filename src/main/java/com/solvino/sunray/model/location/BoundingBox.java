/*
 * Holds an immutable latitude/longitude rectangle given by its left-bottom (south-west) and
 * right-top (north-east) corners. It stores and returns the four coordinates without checking
 * their order or range.
 */
package com.solvino.sunray.model.location;

public class BoundingBox {
  private double leftBottomLat, leftBottomLng;
  private double rightTopLat, rightTopLng;

  public BoundingBox(final double leftBottomLat, final double leftBottomLng, final double rightTopLat,
                     final double rightTopLng) {
    this.leftBottomLat = leftBottomLat;
    this.leftBottomLng = leftBottomLng;
    this.rightTopLat = rightTopLat;
    this.rightTopLng = rightTopLng;
  }

  public double getLeftBottomLat() {
    return leftBottomLat;
  }

  public double getLeftBottomLng() {
    return leftBottomLng;
  }

  public double getRightTopLat() {
    return rightTopLat;
  }

  public double getRightTopLng() {
    return rightTopLng;
  }
}
