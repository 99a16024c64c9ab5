/*
 * Mutable x, y and angle triple used for start and end points.
 */
package com.melverio.game.record;

public class Point {
    public float _x, _y, _radius;

    public void init(float x, float y, float radius) {
        _x = x;
        _y = y;
        _radius = radius;
    }
}
