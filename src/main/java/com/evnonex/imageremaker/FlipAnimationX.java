/*
 * A 400 ms view animation that turns the view about its centre with a Camera and, at the midpoint,
 * swaps which of two views is visible. initialize records the centre, applyTransformation computes
 * the angle and builds the matrix each frame, and rotate is the one step subclasses change to pick
 * the axis.
 */
package com.evnonex.imageremaker;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the animated view half a turn about its vertical axis, so its content flips left to
 * right. Half way through, fromView is hidden and toView shown.
 */
public class FlipAnimationX extends Animation {
    private final View fromView;
    private final View toView;
    private final Camera camera = new Camera();
    private float centerX, centerY;
    /**
     * Makes the swap happen once, on the first frame at or past the midpoint.
     */
    private boolean swapped;

    public FlipAnimationX(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(400);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    /** Turns the camera by degrees about this animation's axis. */
    protected void rotate(Camera camera, float degrees) {
        camera.rotateY(degrees);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            // From the midpoint the angle drops by 180, so the second half runs from -90 to 0 and
            // the new view ends facing forward, not mirrored: time 0.25 gives 45 degrees, time
            // 0.75 gives 135 - 180 = -45.
            degrees -= 180f;
            if (!swapped) {
                swapped = true;
                fromView.setVisibility(View.GONE);
                toView.setVisibility(View.VISIBLE);
            }
        }
        Matrix matrix = t.getMatrix();
        // save and restore keep one frame's rotation from adding onto the next.
        camera.save();
        rotate(camera, degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin before the turn and back after makes the view turn about
        // its centre rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
