/*
 * Builds the crop request: of stores the source and destination Uris in an Intent, the with
 * methods add an optional aspect ratio and size limits, and start launches UCropActivity with a
 * copy of it. Once the result arrives, getOutput or getError reads the extras UCropActivity put
 * into its reply; the EXTRA keys are shared with that activity.
 */
package com.dradanor.neoneffectphotoeditor.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the app's crop screen (UCropActivity) for a source image and reads its result: the
 * cropped image is written to the destination, whose Uri comes back as the output.
 */
public class UCropLocal {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "ucrop.MaxSizeY";
    static final String EXTRA_ERROR = "ucrop.Error";

    /**
     * Holds only extras; start adds the target class to a copy, so this Intent itself is never
     * changed by starting.
     */
    private final Intent request = new Intent();

    private UCropLocal(Uri source, Uri destination) {
        request.putExtra(EXTRA_INPUT_URI, source);
        request.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCropLocal of(Uri source, Uri destination) {
        return new UCropLocal(source, destination);
    }

    /**
     * Both values must be above zero for UCropActivity to fix the ratio.
     */
    public UCropLocal withAspectRatio(float x, float y) {
        request.putExtra(EXTRA_ASPECT_RATIO_X, x);
        request.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * UCropActivity only shrinks the crop to these limits and never enlarges it.
     */
    public UCropLocal withMaxResultSize(int width, int height) {
        request.putExtra(EXTRA_MAX_SIZE_X, width);
        request.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    /** Opens the crop screen; its result reaches activity.onActivityResult with REQUEST_CROP. */
    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(request).setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        // The Throwable travels as a Serializable extra and is cast back here; a result without
        // the extra gives null.
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
