/*
 * Fills a list with one thumbnail per editor effect: the source is shrunk once,
 * GPUImageFilterTools23 supplies a filter for each id, and GPUImage renders the small copy through
 * each filter in turn, adding every result to the list.
 */
package com.evnonex.imageremaker;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Renders the thumbnails of the editor's effect gallery.
 */
public class EffectsThumbnail {

    private static final int THUMBNAIL_SIZE = 96;

    /**
     * Appends to list one small rendering of bitmap per effect, for ids 0 to 23 in order. The
     * thumbnails always start from the plain image, so the editor's current filter is not applied
     * to them. The source bitmap is left to the caller.
     */
    public static void createGalleryImageList(Bitmap bitmap, GPUImageFilter filter, final ArrayList<Bitmap> list) {
        // The thumbnail is always 96 by 96, so a non-square source is stretched.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true);
        final List<GPUImageFilter> filters = new ArrayList<>();
        // Id 24 is left out because it reads the context, which is null here.
        for (int id = 0; id < 24; id++) {
            GPUImageFilterTools23.Applyeffects(id, null, new GPUImageFilterTools23.OnGpuImageFilterChosenListener() {
                @Override
                public void onGpuImageFilterChosenListener(GPUImageFilter effect) {
                    filters.add(effect);
                }
            });
        }
        GPUImage.getBitmapForMultipleFilters(small, filters, new GPUImage.ResponseListener<Bitmap>() {
            @Override
            public void response(Bitmap item) {
                list.add(item);
            }
        });
    }
}
