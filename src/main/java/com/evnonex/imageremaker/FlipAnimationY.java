/*
 * Reuses FlipAnimationX's timing, midpoint swap and centring, changing only the turn to the
 * horizontal axis by overriding rotate.
 */
package com.evnonex.imageremaker;

import android.graphics.Camera;
import android.view.View;

/**
 * Turns the animated view half a turn about its horizontal axis, so its content flips top to
 * bottom. Half way through, fromView is hidden and toView shown.
 */
public class FlipAnimationY extends FlipAnimationX {

    public FlipAnimationY(View fromView, View toView) {
        super(fromView, toView);
    }

    @Override
    protected void rotate(Camera camera, float degrees) {
        camera.rotateX(degrees);
    }
}
