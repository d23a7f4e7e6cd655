/*
 * Host stand-in for the GPU under Robolectric: there is no EGL here, so GPUImage's off-screen
 * rendering would fail. This shadow hands back the unfiltered image instead of the rendered one.
 * Registered in robolectric.properties.
 */
package host;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle) {
            bitmap.recycle();
        }
        return result;
    }

    @Implementation
    protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            GPUImage.ResponseListener<Bitmap> listener) {
        // Unlike GPUImage, no filter is read or applied: the list's size alone sets how many
        // unfiltered copies the listener gets.
        for (int i = 0; i < filters.size(); i++) {
            listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
    }
}
