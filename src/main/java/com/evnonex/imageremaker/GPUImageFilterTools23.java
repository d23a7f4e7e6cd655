/*
 * Maps the editor's effect ids to GPUImage filters and lets a seek bar tune them. Applyeffects
 * builds a fresh filter for an id and passes it to the listener rather than returning it, so an
 * unknown id simply produces no call. FilterAdjuster wraps one such filter and maps a 0 to 100
 * percentage linearly onto that filter's main parameter. Id 24 is the only case with a side
 * effect: it decodes an overlay into the shared static overlayBmp.
 */
package com.evnonex.imageremaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import java.util.Arrays;

/**
 * Builds the editor's filters. Ids 0 to 23 follow the effect names of ImageRemake23 (Gray, Hue,
 * Bright, Satiety, Contrast, Red, Green, Blue, Emboss, Sharpen, Poster, Whiten, Expose, Shadow,
 * Mono, Vignette, Tone, Sepia, Gamma, Invert, Pixel, 3*3, Sobel, Group); id 24 blends the overlay
 * or vintage drawable ImageRemake23.overlayid over the image.
 */
public class GPUImageFilterTools23 {

    /**
     * The decoded overlay of the last id 24 filter. ImageRemake23 recycles it in onDestroy.
     */
    public static Bitmap overlayBmp;

    /**
     * Receives the filter Applyeffects built; EffectsThumbnail, for one, collects these into a
     * list.
     */
    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /**
     * Hands the filter for id to the listener; an unknown id hands on nothing. The context is read
     * only for id 24.
     */
    public static void Applyeffects(int id, Context context, OnGpuImageFilterChosenListener listener) {
        GPUImageFilter filter;
        // Every call builds new filter objects, so two callers never share one filter's settings.
        switch (id) {
            case 0: filter = new GPUImageGrayscaleFilter(); break;
            // The hue filter's angle is in degrees, so 90 turns colours a quarter of the way round
            // the colour wheel.
            case 1: filter = new GPUImageHueFilter(90f); break;
            case 2: filter = new GPUImageBrightnessFilter(0.2f); break;
            // Saturation and contrast of 1.5 are half again their neutral value of 1.
            case 3: filter = new GPUImageSaturationFilter(1.5f); break;
            case 4: filter = new GPUImageContrastFilter(1.5f); break;
            // Cases 5 to 7 multiply one colour channel by 1.5 and leave the other two at 1,
            // tinting the image red, green or blue.
            case 5: filter = new GPUImageRGBFilter(1.5f, 1f, 1f); break;
            case 6: filter = new GPUImageRGBFilter(1f, 1.5f, 1f); break;
            case 7: filter = new GPUImageRGBFilter(1f, 1f, 1.5f); break;
            case 8: filter = new GPUImageEmbossFilter(); break;
            case 9: filter = new GPUImageSharpenFilter(2f); break;
            case 10: filter = new GPUImagePosterizeFilter(); break;
            case 11: filter = new GPUImageWhiteBalanceFilter(); break;
            case 12: filter = new GPUImageExposureFilter(); break;
            case 13: filter = new GPUImageHighlightShadowFilter(); break;
            case 14: filter = new GPUImageMonochromeFilter(); break;
            case 15: filter = new GPUImageVignetteFilter(); break;
            case 16:
                GPUImageToneCurveFilter tone = new GPUImageToneCurveFilter();
                // The control points bend the curve into an S: 0.25 maps to 0.15 and 0.75 to 0.85,
                // darkening shadows and lifting highlights while 0 and 1 stay fixed, which raises
                // contrast.
                tone.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0f),
                        new PointF(0.25f, 0.15f), new PointF(0.75f, 0.85f), new PointF(1f, 1f)});
                filter = tone;
                break;
            case 17: filter = new GPUImageSepiaToneFilter(); break;
            case 18: filter = new GPUImageGammaFilter(); break;
            case 19: filter = new GPUImageColorInvertFilter(); break;
            case 20: filter = new GPUImagePixelationFilter(); break;
            case 21: filter = new GPUImage3x3ConvolutionFilter(); break;
            case 22: filter = new GPUImageSobelEdgeDetectionFilter(); break;
            // The group runs sepia first and then the vignette on its output.
            case 23: filter = new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
                    new GPUImageSepiaToneFilter(), new GPUImageVignetteFilter()));
                break;
            case 24:
                // Each id 24 call replaces overlayBmp with a new decode of the current
                // ImageRemake23.overlayid, and needs a non-null context.
                overlayBmp = BitmapFactory.decodeResource(context.getResources(), ImageRemake23.overlayid);
                GPUImageNormalBlendFilter blend = new GPUImageNormalBlendFilter();
                // The overlay is drawn over the image according to its alpha.
                blend.setBitmap(overlayBmp);
                filter = blend;
                break;
            default:
                return;
        }
        // Reached only for a known id; the default case returns before this call.
        listener.onGpuImageFilterChosenListener(filter);
    }

    /**
     * Moves the filter's own parameter over its range as the seek bar goes from 0 to 100. Filters
     * without a parameter are left as they are.
     */
    public static class FilterAdjuster {
        /**
         * The wrapped filter is changed in place, so every user of that filter object sees the new
         * value.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Linear mapping: 0 gives start, 100 gives end; for brightness from -1 to 1, 75 gives -1 +
         * 2 * 0.75 = 0.5. Values outside 0 to 100 are not clamped and land beyond the range.
         */
        private static float range(int percentage, float start, float end) {
            return start + (end - start) * percentage / 100f;
        }

        /**
         * Only the first matching branch runs, so a subclass must be tested before its parent:
         * GPUImageEmbossFilter is itself a GPUImage3x3TextureSamplingFilter and would otherwise
         * get a line size instead of an intensity. Posterize truncates to an int, so 50 percent
         * gives (int) 25.5 = 25 colour levels.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percentage, 0f, 360f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0f, 4f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percentage, 1f, 50f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000f, 8000f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -2f, 2f));
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                ((GPUImageSepiaToneFilter) filter).setIntensity(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percentage, 0f, 3f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1f, 100f));
            } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
                ((GPUImage3x3TextureSamplingFilter) filter).setLineSize(range(percentage, 0f, 5f));
            } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
                ((GPUImageSobelEdgeDetectionFilter) filter).setLineSize(range(percentage, 0f, 5f));
            }
        }
    }
}
