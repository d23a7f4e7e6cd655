/*
 * Runs a single-image editor screen: it takes an image path and a list of tool names from the
 * launching intent, decodes the image on a worker thread, and then builds one toolbar button and
 * one option strip per named tool. currentBitmap holds the committed image. Each tool edits a
 * preview instead: the GPUImage filter output, borderBitmap, flipBitmap or the crop view. The
 * apply button copies that preview into currentBitmap, while back discards it. Which strip is
 * visible is the only record of the open tool, so onClick, onKeyDown and the SeekBar callbacks all
 * branch on strip visibility. Done saves currentBitmap through MediaStore on Android Q and later,
 * or to a file otherwise, then opens Photoshare with the result.
 */
package com.evnonex.imageremaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.photo.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is its own click and SeekBar listener. onClick receives the toolbar buttons (ids 1
 * to 8 assigned in stringMatching) and the apply and done layouts. The SeekBar callbacks set
 * border width while the border strip is visible and filter strength otherwise.
 */
@SuppressLint("DefaultLocale")
public class ImageRemake23 extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {

    /**
     * Target directory of saveBitmap2, directly under the external storage root; saveBitmap2
     * creates it with mkdirs before each write.
     */
    public static String FOLDER_NAME = Environment
            .getExternalStorageDirectory() + "/Neon Effects/";

    /**
     * Absolute path of a sample_user_temp child of the same folder, built with the platform
     * separator rather than a trailing slash.
     */
    public static String TEMP_FOLDER_NAME2 = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "Neon Effects"
            + File.separator + "sample_user_temp";

    /**
     * Drawable resource id of the large overlay or vintage image last picked, or -1 for none. It
     * is static, so it is shared by every instance of this activity. Opening the effect, vintage,
     * frame or overlay tool resets it to -1, and apply bakes a vintage, overlay or frame result
     * only when it is not -1.
     */
    public static int overlayid = -1;

    public ImageView imageView;
    public RelativeLayout galleryLayout;
    /**
     * One strip per tool. Apply, back and checkcropIV decide what to commit or discard by checking
     * which of these is VISIBLE, so a tool must keep exactly its own strip visible while it is
     * open.
     */
    public LinearLayout  seekBarLayout, toolbarLayout, overlayGallery,
            vintageGallery, borderGallery, frameGallery,
            cropGallery, orientationGallery;
    /**
     * doneLayout shows on the main toolbar and applyLayout while a tool is open; AnimationviewTop
     * swaps the two.
     */
    public LinearLayout doneLayout, applyLayout;

    public LinearLayout effectGallery;
    public TextView titleView;

    /**
     * Loaded once in onCreate and reused. Animationview and AnimationviewTop attach a new listener
     * to the shared hideAnim and topShowAnim on each call, replacing the previous listener.
     */
    public Animation hideAnim, slideGalleryAnim;
    public Animation topShowAnim, hideUpAnim, repeatingHideUpAnim;
    public Animation showDownAnim, showUpAnim;
    public GPUImageFilter mFilter;
    /**
     * Holds the source image for filtering. It is pointed at currentBitmap whenever currentBitmap
     * is replaced, so filter previews are always rendered from the committed image.
     */
    public GPUImage mGPUImage;
    public CropImageView cropView;

    /**
     * The committed image. Every replacement first gives the new bitmap to imageView and mGPUImage
     * and only then recycles the old one, so no view is left drawing a recycled bitmap.
     */
    public Bitmap currentBitmap = null;
    public String imagePath = null;

    /**
     * Border thickness in pixels applied on every edge by addBorder; onProgressChanged sets it to
     * SeekBar progress plus 2.
     */
    public int borderWidth = 8;
    public int borderColor = Color.parseColor("#ffffff");
    /**
     * Preview built by addBorder while the border strip is open; apply copies it into
     * currentBitmap and recycles it.
     */
    public Bitmap borderBitmap = null;
    /**
     * Mutable copy of currentBitmap made when orientation opens; rotate and flip replace it and
     * apply copies it back.
     */
    public Bitmap flipBitmap = null;

    /**
     * When true, the toolbar, effect, overlay, vintage and crop-ratio click handlers return at
     * once without acting.
     */
    private boolean IsNativeAdVisible = false;
    public SeekBar seekBar;

    /**
     * exitOnBack is true only while the main toolbar shows, so back opens the exit dialog only
     * then. filterPending is set by tapping an effect, vintage or overlay thumbnail and cleared by
     * most other tools; apply renders the GPU result into currentBitmap only while it is true.
     */
    public Boolean exitOnBack = true, filterPending = false;
    /**
     * Tool names read from the tool_title extra; stringMatching matches each one
     * case-insensitively to build the toolbar in that order.
     */
    public String[] toolTitles = null;


    /**
     * Rebuilt by switchFilterTo for each new filter; onProgressChanged passes SeekBar progress to
     * it.
     */
    private GPUImageFilterTools23.FilterAdjuster mFilterAdjuster;


    /**
     * Rotation in degrees read from EXIF (0, 90, 180 or 270). getResizedOriginalBitmap applies it
     * after scaling.
     */
    public float orientation;
    /**
     * targetWidth and targetHeight come from getAspectRatio and are read by
     * getResizedOriginalBitmap. maxImageSize is the screen width divided by 1.1, set in onCreate.
     */
    public int targetWidth, targetHeight,maxImageSize,screenWidth;

    public String savedFilePath;
    public Uri sharedUri;

    /**
     * Effect thumbnails filled in stringMatching; the list size sets how many effect buttons
     * setIcon_Effects creates, and onDestroy recycles every entry.
     */
    public ArrayList<Bitmap> effects_images_small = new ArrayList<>(25);

    /**
     * Loads repeatingHideUpAnim and makes it repeat without end. The layout params are sized at
     * 1.1 times the apply icon's width on both sides, so a 40 px icon gives 44 by 44.
     */
    private void admobNativeAdinit() {
        repeatingHideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_button_anims_up);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        Bitmap applyIcon = BitmapFactory.decodeResource(getResources(), R.drawable.picmaker_apply);
        params.width = (int) (applyIcon.getWidth() * 1.1f);
        params.height = (int) (applyIcon.getWidth() * 1.1f);
        repeatingHideUpAnim.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Plays hideAnim on viewf, then on its end hides viewf and slides viewt in with
     * slideGalleryAnim. This is how the toolbar gives way to a tool strip.
     */
    public void Animationview(final View viewf, final View viewt) {


        viewf.startAnimation(hideAnim);
        // The listener is attached after startAnimation, but the animation does not begin until
        // the next frame, so onAnimationStart still fires for this run.
        hideAnim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                viewf.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                viewf.setVisibility(View.GONE);
                viewt.startAnimation(slideGalleryAnim);
                viewt.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Plays topShowAnim on viewt and the title. When it ends, viewt is hidden, viewf is shown
     * sliding down, and the title is set from i. Callers pass (applyLayout, doneLayout, tool) to
     * enter a tool and (doneLayout, applyLayout, 9) to return to the toolbar.
     */
    public void AnimationviewTop(final View viewf, final View viewt, final int i) {
        viewt.startAnimation(topShowAnim);
        titleView.startAnimation(topShowAnim);

        topShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @SuppressLint("SetTextI18n")
            public void onAnimationStart(Animation animation) {
            }

            @SuppressLint("SetTextI18n")
            public void onAnimationRepeat(Animation animation) {

            }

            @SuppressLint("SetTextI18n")
            public void onAnimationEnd(Animation animation) {
                titleView.startAnimation(showDownAnim);
                viewt.setVisibility(View.GONE);
                viewf.setVisibility(View.VISIBLE);
                viewf.startAnimation(showDownAnim);

                // Codes 1 to 8 are the same numbers stringMatching gives the toolbar buttons; 9 or
                // any other value shows EDITOR.
                switch (i) {
                    case 1:
                        titleView.setText("EFFECTS");
                        break;
                    case 2:
                        titleView.setText("CROP");
                        break;
                    case 3:
                        titleView.setText("VINTAGE");
                        break;
                    case 4:
                        titleView.setText("FRAMES");
                        break;
                    case 5:
                        titleView.setText("OVERLAY");
                        break;
                    case 6:
                        titleView.setText("RESET");
                        break;
                    case 7:
                        titleView.setText("BORDER");
                        break;
                    case 8:
                        titleView.setText("ORIENTATION");
                        break;
                    default:
                        titleView.setText("EDITOR");
                        break;
                }
            }
        });
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as resource, so a border never enlarges the
     * image. The canvas is filled with color, then the inner rectangle inset by borderWidth is
     * copied to the same place. For a 400 by 300 image with width 8, rect is (8, 8, 392, 292),
     * leaving an 8 px band of color on each edge. The source bitmap is not modified.
     */
    public Bitmap addBorder(Bitmap resource, int borderWidth, int color) {
        Bitmap dstBmp = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);

        Paint paint = new Paint();
        Rect rect = new Rect(borderWidth, borderWidth, resource.getWidth() - borderWidth, resource.getHeight() - borderWidth);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawColor(color);
        canvas.drawBitmap(resource, rect, rect, paint);
        return dstBmp;
    }


    /**
     * Hides the crop view, restoring imageView in its place, and every tool strip, so the tool
     * opened next is the only one visible. The SeekBar layout is left as it is.
     */
    @SuppressLint("SetTextI18n")
    private void checkcropIV() {
        // Hide CropImageView
        if (cropView.getVisibility() == View.VISIBLE) {
            cropView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        if (orientationGallery.getVisibility() == View.VISIBLE) {
            orientationGallery.setVisibility(View.GONE);
        }
        if (cropGallery.getVisibility() == View.VISIBLE) {
            cropGallery.setVisibility(View.GONE);
        }
        if (effectGallery.getVisibility() == View.VISIBLE) {
            effectGallery.setVisibility(View.GONE);
        }
        if (vintageGallery.getVisibility() == View.VISIBLE) {
            vintageGallery.setVisibility(View.GONE);
        }
        if (frameGallery.getVisibility() == View.VISIBLE) {
            frameGallery.setVisibility(View.GONE);
        }
        if (borderGallery.getVisibility() == View.VISIBLE) {
            borderGallery.setVisibility(View.GONE);
        }
        if (overlayGallery.getVisibility() == View.VISIBLE) {
            overlayGallery.setVisibility(View.GONE);
        }
    }

    /**
     * Asks before leaving. Leave Editor dismisses the dialog, sets RESULT_CANCELED with an empty
     * intent and finishes; Keep Editing only dismisses. The transparent window background lets the
     * dialog layout's own shape show.
     */
    public void ExitDidalog(String title) {
        final Dialog dialog = new Dialog(ImageRemake23.this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.pic_reset_dialog233);
        ((TextView) dialog.findViewById(R.id.pic_reset_txt)).setText(title);
        TextView txtYes = dialog.findViewById(R.id.pic_dialog_yes);
        TextView txtNo = dialog.findViewById(R.id.pic_dialog_no);
        txtYes.setText("Leave Editor");
        txtNo.setText("Keep Editing");
        txtYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent data = new Intent();
                ImageRemake23.this.setResult(Activity.RESULT_CANCELED, data);
                finish();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Confirms a reset. On Reset it reloads the image from imagePath at screen-fitted size,
     * discarding every committed edit. Nothing changes when imagePath is null.
     */
    public void PicMakerDidalog(String title) {
        final Dialog dialog = new Dialog(this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.pic_reset_dialog233);
        ((TextView) dialog.findViewById(R.id.pic_reset_txt)).setText(title);
        TextView txtYes = dialog.findViewById(R.id.pic_dialog_yes);
        TextView txtNo = dialog.findViewById(R.id.pic_dialog_no);
        txtYes.setText("Reset");
        txtNo.setText("Continue");
        txtYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Kept so the replaced bitmap can be recycled only after imageView and mGPUImage
                // point at the reloaded one.
                Bitmap tempbmp = currentBitmap;

                if (null != imagePath) {
                    dialog.dismiss();
                    mGPUImage.deleteImage();

                    // The order matters: getResizedOriginalBitmap reads orientation and
                    // targetWidth/targetHeight, so both must be refreshed from the same file
                    // before the decode.
                    orientation = getImageOrientation(imagePath);
                    getAspectRatio(imagePath);
                    currentBitmap = getResizedOriginalBitmap(imagePath);

                    mGPUImage.setImage(currentBitmap);
                    imageView.setImageBitmap(currentBitmap);
                    Toast.makeText(getApplicationContext(),
                            "Your original image is back !!!", 500).show();

                    if (tempbmp != null && !tempbmp.isRecycled()) {
                        tempbmp.recycle();
                        System.gc();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Invalid image path.", Toast.LENGTH_SHORT).show();

                }
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Hands an effect number to GPUImageFilterTools23.Applyeffects with this activity as context.
     * The listener installs the chosen filter through switchFilterTo and asks GPUImage to render.
     * Numbers 0 to 23 come from the effect thumbnails, and 24 from the overlay and vintage
     * handlers after they set overlayid.
     */
    public void applyEffect(int id) {
        GPUImageFilterTools23.Applyeffects(
                id, this,
                new GPUImageFilterTools23.OnGpuImageFilterChosenListener() {

                    @Override
                    public void onGpuImageFilterChosenListener(
                            GPUImageFilter filter) {

                        switchFilterTo(filter);
                        mGPUImage.requestRender();
                    }

                });
    }


    /**
     * The activity implements AnimationListener, but the animations here use their own anonymous
     * listeners, so these three callbacks do nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {

        // Taps on the toolbar and on apply or done are dropped while IsNativeAdVisible is true.
        if (IsNativeAdVisible)
            return;

        // The branches below are separate ifs, not else-ifs, but each tests a different id, so one
        // click runs at most one of them.
        int id = v.getId();

        // Reset
        if (id == 6) {
            filterPending = false;
            checkcropIV();
            PicMakerDidalog("You are loosing your edited image.Do you want to reset?");
            exitOnBack = true;
        }

        // Effect
        if (id == 1) {
            filterPending = false;
            checkcropIV();
            overlayid = -1;
            exitOnBack = false;
            Animationview(toolbarLayout, effectGallery);
            AnimationviewTop(applyLayout, doneLayout, 1);
            seekBar.setMax(100);
        }
        // Border
        if (id == 7) {
            filterPending = false;
            checkcropIV();
            exitOnBack = false;
            Animationview(toolbarLayout, borderGallery);
            AnimationviewTop(applyLayout, doneLayout, 7);

            // A preview left from an earlier build is recycled, but only after imageView is
            // switched to the new one.
            if (borderBitmap != null) {
                Bitmap tempbmp = borderBitmap;
                borderBitmap = addBorder(currentBitmap, borderWidth, borderColor);
                imageView.setImageBitmap(borderBitmap);
                if (tempbmp != null && !tempbmp.isRecycled()) {
                    tempbmp.recycle();
                    System.gc();
                }
            } else {
                borderBitmap = addBorder(currentBitmap, borderWidth, borderColor);
                imageView.setImageBitmap(borderBitmap);
            }
        }
        // Crop
        if (id == 2) {
            filterPending = false;

            if (currentBitmap == null || currentBitmap.getHeight() <= 50 || currentBitmap.getWidth() <= 50) {
                Toast.makeText(getApplicationContext(),
                        "Minimum image size reached.", Toast.LENGTH_SHORT)
                        .show();
            } else {

                if (effectGallery.getVisibility() == View.VISIBLE) {
                    effectGallery.setVisibility(View.GONE);
                }
                if (vintageGallery.getVisibility() == View.VISIBLE) {
                    vintageGallery.setVisibility(View.GONE);
                }
                if (frameGallery.getVisibility() == View.VISIBLE) {
                    frameGallery.setVisibility(View.GONE);
                }
                if (borderGallery.getVisibility() == View.VISIBLE) {
                    borderGallery.setVisibility(View.GONE);
                }
                if (overlayGallery.getVisibility() == View.VISIBLE) {
                    overlayGallery.setVisibility(View.GONE);
                }
                if (orientationGallery.getVisibility() == View.VISIBLE) {
                    orientationGallery.setVisibility(View.GONE);
                }
                exitOnBack = false;
                // imageView and cropView take turns: the crop view gets currentBitmap and stays
                // visible until apply or back restores imageView.
                imageView.setVisibility(View.GONE);
                cropView.setImageBitmap(currentBitmap);
                cropView.setVisibility(View.VISIBLE);
                Animationview(toolbarLayout, cropGallery);
                AnimationviewTop(applyLayout, doneLayout, 2);
            }
        }
        // Orientation
        if (id == 8) {
            filterPending = false;
            checkcropIV();
            flipBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
            exitOnBack = false;
            Animationview(toolbarLayout, orientationGallery);
            AnimationviewTop(applyLayout, doneLayout, 8);
        }
        // Vintage
        if (id == 3) {
            checkcropIV();
            overlayid = -1;
            exitOnBack = false;
            Animationview(toolbarLayout, vintageGallery);
            AnimationviewTop(applyLayout, doneLayout, 3);
        }
        // Frame
        if (id == 4) {
            filterPending = false;
            checkcropIV();
            overlayid = -1;
            exitOnBack = false;
            Animationview(toolbarLayout, frameGallery);
            AnimationviewTop(applyLayout, doneLayout, 4);
        }
        // Overlay
        if (id == 5) {
            checkcropIV();
            overlayid = -1;
            exitOnBack = false;
            Animationview(toolbarLayout, overlayGallery);
            AnimationviewTop(applyLayout, doneLayout, 5);
        }
        // Apply

        if (id == R.id.pic_apply_layout) {
            if (cropGallery.getVisibility() == View.VISIBLE) {
                // The cropped bitmap is copied to a mutable ARGB_8888 bitmap. The crop result is
                // recycled only after imageView and mGPUImage hold the copy.
                Bitmap croppedBitmap = cropView.getCroppedImage();
                currentBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                cropGallery.setVisibility(View.GONE);
                cropView.setVisibility(View.GONE);
                cropView.setImageResource(0);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(currentBitmap);
                mGPUImage.setImage(currentBitmap);

                if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                    croppedBitmap.recycle();
                    System.gc();
                }
            }

            // Effects are baked only if a thumbnail was tapped; otherwise currentBitmap stays as
            // it was and the preview is dropped.
            if (effectGallery.getVisibility() == View.VISIBLE) {
                if (filterPending)
                    getappliedimageGPU();
                effectGallery.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
            }

            if (borderGallery.getVisibility() == View.VISIBLE) {
                borderGallery.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                // The border preview becomes the committed image, and borderBitmap is set to null
                // so the next border session builds a fresh one.
                currentBitmap = borderBitmap.copy(Bitmap.Config.ARGB_8888, true);
                imageView.setImageBitmap(currentBitmap);
                mGPUImage.setImage(currentBitmap);
                if (borderBitmap != null && !borderBitmap.isRecycled()) {
                    borderBitmap.recycle();
                    borderBitmap = null;
                    System.gc();
                }
            }

            // Vintage, overlay and frame bake only when both an image was picked (overlayid is not
            // -1) and filterPending is still set.
            if (vintageGallery.getVisibility() == View.VISIBLE) {
                if (overlayid != -1 && filterPending) {
                    getappliedimageGPU();

                }
                vintageGallery.setVisibility(View.GONE);

            }

            if (overlayGallery.getVisibility() == View.VISIBLE) {
                if (overlayid != -1 && filterPending) {
                    getappliedimageGPU();

                }
                overlayGallery.setVisibility(View.GONE);
            }

            if (frameGallery.getVisibility() == View.VISIBLE) {
                if (overlayid != -1 && filterPending) {
                    getappliedimageGPU();
                }
                frameGallery.setVisibility(View.GONE);

            }
            if (orientationGallery.getVisibility() == View.VISIBLE) {
                orientationGallery.setVisibility(View.GONE);
                // The copy keeps flipBitmap's own config; flipBitmap is then recycled and cleared.
                currentBitmap = flipBitmap.copy(flipBitmap.getConfig(), true);
                imageView.setImageBitmap(currentBitmap);
                mGPUImage.setImage(currentBitmap);

                if (flipBitmap != null && !flipBitmap.isRecycled()) {
                    flipBitmap.recycle();
                    flipBitmap = null;
                    System.gc();

                }
            }
            // Code 9 puts the title back to EDITOR while doneLayout replaces applyLayout.
            AnimationviewTop(doneLayout, applyLayout, 9);
            toolbarLayout.startAnimation(hideUpAnim);
            toolbarLayout.setVisibility(View.VISIBLE);
            exitOnBack = true;
        }// End of apply btn

        // Done
        if (id == R.id.pic_done_layout) {
            filterPending = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String filename=UUID.randomUUID().toString();
                // saveImagetoGallery2 returns null when the insert or the write fails; then
                // nothing is shared, as shareImage does for a missing file.
                Uri saved = saveImagetoGallery2("Neon Effects", currentBitmap,filename);
                if (saved != null) shareuri(String.valueOf(saved));

            }
            else
            {
                shareImage(saveBitmap2());
            }
        }
    }

    /**
     * Writes bitmap as a JPEG at the given quality to the external storage root plus "//" plus
     * filename plus ".jpg", replacing any existing file. For filename "a" the path ends in
     * "//a.jpg". The path is stored in savedFilePath and the file is passed to the media scanner.
     * The result is false only when opening or closing the stream throws. A NullPointerException
     * from compress is caught and leaves the result true.
     */
    public boolean saveBitmap(String filename, int quality, Bitmap bitmap) {
        boolean result = true;
        String filePath = Environment.getExternalStorageDirectory().toString()
                + "//";

        (new File(filePath)).mkdirs();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;
        savedFilePath = filePath + filename + ".jpg";

        File file = new File(savedFilePath);
        // The file is deleted and created again so the write starts from an empty file rather than
        // one left by an earlier save.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream writer = new BufferedOutputStream(fos);

            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, writer);
                writer.flush();
            } catch (NullPointerException e) {

            }

            writer.close();
            MediaScannerConnection.scanFile(this, new String[] { file
                            .toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Writes currentBitmap at JPEG quality 100 to FOLDER_NAME, named by the current time in
     * milliseconds. The path is returned even when the write threw, so callers must check that the
     * file exists; shareImage does.
     */
    private String saveBitmap2() {
        Bitmap bmp = currentBitmap;
        File path = new File(FOLDER_NAME + String.valueOf(System.currentTimeMillis()) + ".jpg");
        path.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return path.getPath();
    }

    /**
     * On Q and later it inserts a MediaStore image row under Pictures/Neon
     * Effects/sample_user_temp and writes currentBitmap into it as a quality-100 JPEG. Exceptions
     * are ignored.
     */
    public String saveImagetoGallery() {
        Bitmap bmp = currentBitmap;
        Uri uri = null;
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver=getContentResolver();
                ContentValues contentValues=new ContentValues();


                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,"Image_.jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/*");

                // ContentValues keeps the last value put for a key, so the row ends up with
                // display name Image_.jpg and MIME type image/png.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,"Image_.jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/png");

                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES +File.separator+"Neon Effects"+File.separator+"sample_user_temp");

                uri=resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);

                OutputStream Fos= resolver.openOutputStream(Objects.requireNonNull(uri));
                bmp.compress(Bitmap.CompressFormat.JPEG,100,Fos);
                Objects.requireNonNull(Fos);
                Fos.close();

            }

        } catch (Exception ignored) {
        }
        // The content URI's text is wrapped in a File and turned into a file URI, so the string
        // returned is a file: URI built from that text rather than the content URI itself.
        uri = Uri.fromFile(new File(String.valueOf(uri)));

        return String.valueOf(uri);
    }

    /**
     * Inserts a MediaStore row under Pictures/<folderName> and writes a quality-100 JPEG into it.
     * Returns null below Q or when the insert or the write throws.
     */
    private Uri saveImagetoGallery2(String folderName, Bitmap bitmap, String fileName) {
        Uri uri2 = null;
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver=getContentResolver();
                ContentValues contentValues=new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,fileName+".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/*");

                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);

                // insert can return null. requireNonNull then throws, and the catch below turns
                // that into a null return.
                uri2 = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                OutputStream Fos = resolver.openOutputStream(Objects.requireNonNull(uri2));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, Fos);
                Objects.requireNonNull(Fos);
                Fos.close();
                return uri2;




            }}catch(Exception ignored){
            uri2 = null;
        }

        return uri2;

    }
    /**
     * Replaces currentBitmap with mGPUImage's rendered output. On success the view and mGPUImage
     * are switched to the new bitmap before the old one is recycled; on failure the old one stays.
     */
    private void getappliedimageGPU()
    {
        Bitmap temp = currentBitmap;
        try
        {
            // The no-argument overload renders the image mGPUImage already holds with its current
            // filter. That image is currentBitmap, because every change to currentBitmap is
            // mirrored into mGPUImage.
            currentBitmap = mGPUImage.getBitmapWithFilterApplied();
        }
        catch (OutOfMemoryError | Exception ignored)
        {

        }
        imageView.setImageBitmap(currentBitmap);
        mGPUImage.setImage(currentBitmap);
        // On failure currentBitmap is still the same object as temp, so this identity check stops
        // the displayed image from being recycled.
        if(temp!=null && temp!=currentBitmap && !temp.isRecycled())
        {
            temp.recycle();
            System.gc();
        }

    }

    /**
     * Opens Photoshare for a saved file, but only if the file exists. The file: URI goes in as the
     * intent data, with request code 9.
     */
    private void shareImage(String savedFilePath) {
        File Shared_file_final = new File(savedFilePath);
        if (Shared_file_final.exists()) {
            Uri uri = Uri.fromFile(Shared_file_final);

            Intent localIntent = new Intent(ImageRemake23.this, Photoshare.class);
            localIntent.setData(uri);
            localIntent.putExtra("NativeAdId", "YOUR_NATIVE_AD_UNIT_ID");
            startActivityForResult(localIntent, 9);
        }
    }

    /**
     * Parses the URI text back into sharedUri and opens Photoshare with it, using the same request
     * code as shareImage. Unlike shareImage it does not check that anything exists.
     */
    private void shareuri(String uri_path) {
        sharedUri = Uri.parse(uri_path);
        Intent localIntent = new Intent(ImageRemake23.this, Photoshare.class);
        localIntent.setData(sharedUri);
        localIntent.putExtra("NativeAdId", "YOUR_NATIVE_AD_UNIT_ID");
        startActivityForResult(localIntent, 9);
    }

    /**
     * With a tool open, back cancels it: the view and mGPUImage go back to currentBitmap, every
     * strip is hidden, and the border and orientation previews are recycled. Only when no tool is
     * open and exitOnBack is true does it show the exit dialog and return true; every other case
     * returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cropGallery.getVisibility() == View.VISIBLE
                    || effectGallery.getVisibility() == View.VISIBLE
                    || vintageGallery.getVisibility() == View.VISIBLE
                    || overlayGallery.getVisibility() == View.VISIBLE
                    || frameGallery.getVisibility() == View.VISIBLE
                    || borderGallery.getVisibility() == View.VISIBLE
                    || orientationGallery.getVisibility() == View.VISIBLE) {
                titleView.setText("EDITOR");
                exitOnBack = true;
                toolbarLayout.setVisibility(View.VISIBLE);
                toolbarLayout.startAnimation(hideUpAnim);
                AnimationviewTop(doneLayout, applyLayout, 9);
                // The view and mGPUImage are reset before the strip checks; those checks still
                // work because each strip is hidden only inside its own branch.
                imageView.setImageBitmap(currentBitmap);
                mGPUImage.setImage(currentBitmap);
                // Crop is cancelled by clearing the crop view and showing imageView again;
                // currentBitmap was never changed by the crop view.
                if (cropGallery.getVisibility() == View.VISIBLE) {
                    cropView.setVisibility(View.GONE);
                    cropGallery.setVisibility(View.GONE);
                    cropView.setImageResource(0);
                    imageView.setVisibility(View.VISIBLE);

                }
                if (effectGallery.getVisibility() == View.VISIBLE) {
                    effectGallery.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                }
                if (frameGallery.getVisibility() == View.VISIBLE) {
                    frameGallery.setVisibility(View.GONE);
                }
                if (vintageGallery.getVisibility() == View.VISIBLE) {
                    vintageGallery.setVisibility(View.GONE);
                }
                if (overlayGallery.getVisibility() == View.VISIBLE) {
                    overlayGallery.setVisibility(View.GONE);
                }
                if (orientationGallery.getVisibility() == View.VISIBLE) {
                    orientationGallery.setVisibility(View.GONE);
                    // The orientation copy is thrown away without being copied back, which
                    // discards any rotations and flips.
                    if (flipBitmap != null && !flipBitmap.isRecycled()) {
                        flipBitmap.recycle();
                        flipBitmap = null;
                        System.gc();

                    }
                }

                if (borderGallery.getVisibility() == View.VISIBLE) {
                    seekBarLayout.setVisibility(View.GONE);
                    borderGallery.setVisibility(View.GONE);
                    if (borderBitmap != null && !borderBitmap.isRecycled()) {
                        borderBitmap.recycle();
                        borderBitmap = null;
                        System.gc();

                    }
                }
            } else if (exitOnBack) {
                // The dialog itself finishes the activity; returning true consumes the key so back
                // does nothing more while it shows.
                ExitDidalog(getString(R.string.pic_exit_txt));
                mGPUImage.setImage(currentBitmap);
                return true;
            }
        }

        return false;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picremake_main);

        // Tell user if device doesn't support
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager
                .getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0; GPUImage needs at least that.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

        if (!supportsEs2) {
            Toast.makeText(getApplicationContext(),
                    "Editor is not supported in this device.", Toast.LENGTH_LONG)
                    .show();
            // finish() does not return from onCreate, so the setup below still runs before the
            // activity closes.
            finish();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // For a 1080 px wide screen, 1080 / 1.1 = 981.8, truncated to 981. The single-argument
        // getAspectRatio fits the longer image side to this.
        maxImageSize = (int) (screenWidth / 1.1f);

        toolbarLayout = this.findViewById(R.id.btn_gallery);
        toolbarLayout.setVisibility(View.VISIBLE);
        doneLayout = this.findViewById(R.id.pic_done_layout);
        applyLayout = this.findViewById(R.id.pic_apply_layout);
        galleryLayout = this.findViewById(R.id.gallery_layout);
        // The gallery area stays hidden until LoadImageAsycTask's onPostExecute has the image.
        galleryLayout.setVisibility(View.GONE);
        doneLayout.setVisibility(View.VISIBLE);
        // The main toolbar starts with done showing; apply appears only while a tool is open.
        applyLayout.setVisibility(View.GONE);

        effectGallery = this.findViewById(R.id.effect_gallery);
        overlayGallery = this.findViewById(R.id.overlay_gallery);
        vintageGallery = this.findViewById(R.id.vintage_gallery);
        frameGallery = this.findViewById(R.id.frame_gallery);
        cropGallery = this.findViewById(R.id.crop_gallery);
        borderGallery = this.findViewById(R.id.border_gallery);
        cropView = this.findViewById(R.id.pic_CropImageView);
        orientationGallery = this.findViewById(R.id.orientation_gallery);

        // Every tool strip and the crop view start hidden, so visibility checks elsewhere see no
        // open tool at start.
        orientationGallery.setVisibility(View.GONE);
        cropView.setGuidelines(1);
        cropView.setImageResource(0);
        cropView.setVisibility(View.GONE);
        frameGallery.setVisibility(View.GONE);
        vintageGallery.setVisibility(View.GONE);
        overlayGallery.setVisibility(View.GONE);
        effectGallery.setVisibility(View.GONE);
        borderGallery.setVisibility(View.GONE);
        cropGallery.setVisibility(View.GONE);
        seekBar = this.findViewById(R.id.pic_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        titleView = this.findViewById(R.id.pic_txteditor);
        titleView.setText("EDITOR");
        seekBarLayout = this.findViewById(R.id.seekbarlayout);
        seekBarLayout.setVisibility(View.GONE);
        doneLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        imageView = this.findViewById(R.id.iv_imagemaker);

        mGPUImage = new GPUImage(this);
        // execute() runs onPreExecute right away on this thread, reading the intent extras.
        // onPostExecute is posted to the main thread and cannot run until onCreate returns, so the
        // animations below are loaded before any toolbar button exists.
        new LoadImageAsycTask().execute();

        hideAnim = AnimationUtils.loadAnimation(this, R.anim.hide_button_anims);
        slideGalleryAnim = AnimationUtils.loadAnimation(this,R.anim.rightleft_gallery_anims);
        topShowAnim = AnimationUtils.loadAnimation(this, R.anim.show_button_anims_up);
        showUpAnim = AnimationUtils.loadAnimation(this, R.anim.show_button_anims_up);
        showDownAnim = AnimationUtils.loadAnimation(this,
                R.anim.show_button_anims_down);
        hideUpAnim = AnimationUtils.loadAnimation(this, R.anim.hide_button_anims_up);
    }

    /**
     * Runs one effect for a thumbnail tap. doInBackground chooses and installs the filter off the
     * main thread. onPostExecute renders currentBitmap through it into the bmp preview, leaving
     * currentBitmap unchanged until apply.
     */
    public class EffectAsnyTask extends AsyncTask<Void, Void, Void> {
        public Bitmap bmp = null;
        public int effectId;

        public EffectAsnyTask(int effectId) {
            this.effectId = effectId;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {

            // Each case from 0 to 23 passes its own number to applyEffect; any other id applies
            // nothing.
            switch (effectId) {
                case 0:
                    applyEffect(0);
                    break;
                case 1:
                    applyEffect(1);
                    break;
                case 2:
                    applyEffect(2);
                    break;
                case 3:
                    applyEffect(3);
                    break;

                case 4:
                    applyEffect(4);
                    break;
                case 5:
                    applyEffect(5);
                    break;
                case 6:
                    applyEffect(6);
                    break;
                case 7:
                    applyEffect(7);
                    break;
                case 8:
                    applyEffect(8);
                    break;
                case 9:
                    applyEffect(9);
                    break;
                case 10:
                    applyEffect(10);
                    break;
                case 11:
                    applyEffect(11);
                    break;
                case 12:
                    applyEffect(12);
                    break;
                case 13:
                    applyEffect(13);
                    break;
                case 14:
                    applyEffect(14);
                    break;
                case 15:
                    applyEffect(15);
                    break;
                case 16:
                    applyEffect(16);
                    break;
                case 17:
                    applyEffect(17);
                    break;
                case 18:
                    applyEffect(18);
                    break;
                case 19:
                    applyEffect(19);
                    break;
                case 20:
                    applyEffect(20);
                    break;
                case 21:
                    applyEffect(21);
                    break;
                case 22:
                    applyEffect(22);
                    break;
                case 23:
                    applyEffect(23);
                    break;

                default:
                    break;
            }
            return null;
        }

        /**
         * Renders currentBitmap with the current filter into a new preview. A NullPointerException
         * or OutOfMemoryError falls back to showing the committed image and resetting mGPUImage's
         * source to it.
         */
        public void onPostExecute(Void result) {
            Bitmap temp = bmp;
            try {

                bmp = mGPUImage.getBitmapWithFilterApplied(currentBitmap);
                imageView.setImageBitmap(bmp);

            } catch (NullPointerException e) {
                imageView.setImageBitmap(currentBitmap);
                mGPUImage.setImage(currentBitmap);

            } catch (OutOfMemoryError o) {
                imageView.setImageBitmap(currentBitmap);
                mGPUImage.setImage(currentBitmap);
                System.gc();
            } catch (Exception ignored) {

            }
            // temp is the task's own earlier preview. Each tap creates a new task, so this field
            // starts out null for each one.
            if (temp != null && !temp.isRecycled()) {
                temp.recycle();
                System.gc();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Installs filter and gives it a new adjuster. A non-null filter always replaces the current
     * one, and null is accepted only while no filter is set. For example, with mFilter set to A, a
     * call with null leaves A in place.
     */
    public void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null || filter != null) {
            mFilter = filter;
            mGPUImage.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools23.FilterAdjuster(mFilter);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the bitmaps this screen holds, including the overlay bitmap kept in the static
        // field of GPUImageFilterTools23, which would otherwise outlive the activity.
        super.onDestroy();
        filterPending = false;
        if (GPUImageFilterTools23.overlayBmp != null && !GPUImageFilterTools23.overlayBmp.isRecycled()) {

            GPUImageFilterTools23.overlayBmp.recycle();
            GPUImageFilterTools23.overlayBmp = null;
            System.gc();
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
            System.gc();
        }
        if (flipBitmap != null && !flipBitmap.isRecycled()) {

            flipBitmap.recycle();
            flipBitmap = null;
            System.gc();
        }
        if (borderBitmap != null && !borderBitmap.isRecycled()) {

            borderBitmap.recycle();
            borderBitmap = null;
            System.gc();
        }
        // Each thumbnail is recycled, but the list itself is not emptied.
        for (int i = 0, n = effects_images_small.size(); i < n; i++) {

            Bitmap tempbmp = effects_images_small.get(i);
            if (tempbmp != null && !tempbmp.isRecycled()) {
                tempbmp.recycle();
                System.gc();

            }

        }
        // Animations are cancelled before the view tree is torn down, so no listener fires against
        // views that unbindDrawables has removed.
        hideAnim.cancel();
        slideGalleryAnim.cancel();
        topShowAnim.cancel();
        showDownAnim.cancel();
        hideUpAnim.cancel();
        showUpAnim.cancel();
        unbindDrawables(findViewById(R.id.mainlayout));
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    /**
     * In border mode only the width is stored (progress 0 gives 2 px, 50 gives 52 px); the image
     * is redrawn later in onStopTrackingTouch. Otherwise the adjuster updates the filter on every
     * change and a render is requested.
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        if (borderGallery.getVisibility() == View.VISIBLE) {
            borderWidth = progress + 2;
        } else {
            if (mFilterAdjuster != null) {
                mFilterAdjuster.adjust(progress);
            }
            mGPUImage.requestRender();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Adds one button per ratio to the crop strip, using the array index as the button id. A click
     * maps that id back to the ratio: 0 crops freely, and for example 4 ("3:2") fixes the ratio at
     * 3 by 2. These buttons have their own listeners, so their ids 0 to 12 never reach the
     * activity's onClick.
     */
    private void setIcon_Crop() {
        String cropRatios[] = {"custom", "1:1", "2:1", "1:2", "3:2", "2:3",
                "4:3", "4:6", "4:5", "5:6", "5:7", "9:16", "16:9"};
        for (int i = 0; i < cropRatios.length; i++) {

            View addView = getLayoutInflater().inflate(
                    R.layout.pic_crop_layout, null);

            final Button cropButton = addView.findViewById(R.id.crop_btn);
            cropButton.setId(i);
            cropButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            cropButton.setText(cropRatios[i]);

            cropGallery.addView(addView);
            cropButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (IsNativeAdVisible)
                        return;

                    filterPending = false;
                    switch (cropButton.getId()) {
                        case 0:
                            cropView.setFixedAspectRatio(false);
                            break;
                        case 1:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(1, 1);
                            break;
                        case 2:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(2, 1);
                            break;
                        case 3:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(1, 2);
                            break;
                        case 4:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(3, 2);
                            break;
                        case 5:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(2, 3);
                            break;
                        case 6:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(4, 3);
                            break;
                        case 7:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(4, 6);
                            break;
                        case 8:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(4, 5);
                            break;
                        case 9:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(5, 6);
                            break;
                        case 10:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(5, 7);
                            break;
                        case 11:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(9, 16);
                            break;
                        case 12:
                            cropView.setFixedAspectRatio(true);
                            cropView.setAspectRatio(16, 9);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Adds one thumbnail per entry of effects_images_small, labelled from effmatch at the same
     * index. effmatch has 24 labels, so the list may hold at most 24 thumbnails. The view id
     * doubles as the effect number passed to EffectAsnyTask.
     */
    private void setIcon_Effects() {
        String effmatch[] = {"Gray", "Hue", "Bright", "Satiety", "Contrast",
                "Red", "Green", "Blue", "Emboss", "Sharpen", "Poster", "Whiten",
                "Expose", "Shadow", "Mono", "Vignette", "Tone", "Sepia",
                "Gamma", "Invert", "Pixel", "3*3", "Sobel", "Group"};
        for (int i = 0; i < effects_images_small.size(); i++) {

            View addView = getLayoutInflater().inflate(
                    R.layout.pic_effect_layout, null);

            final ImageView image = addView.findViewById(R.id.image);
            TextView head = addView.findViewById(R.id.txt_view);

            image.setId(i);
            image.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            Bitmap bitmap = effects_images_small.get(i);

            head.setText(effmatch[i]);
            image.setImageBitmap(bitmap);

            effectGallery.addView(addView);
            image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (IsNativeAdVisible)
                        return;

                    // Marks the effect for baking on apply, then starts rendering the preview.
                    filterPending = true;
                    EffectAsnyTask task = new EffectAsnyTask(image.getId());
                    task.execute();

                    // The listed ids (Gray, Red, Green, Blue, Mono, Tone, Invert and Group) hide
                    // the slider; every other effect shows it. For example, tapping Sepia (index
                    // 17) shows the slider and tapping Gray (index 0) hides it.
                    if (image.getId() == 0 || image.getId() == 14
                            || image.getId() == 16 || image.getId() == 19
                            || image.getId() == 23 || image.getId() == 5
                            || image.getId() == 6 || image.getId() == 7) {
                        seekBarLayout.setVisibility(View.GONE);
                    } else {
                        seekBar.setVisibility(View.VISIBLE);
                        seekBarLayout.setVisibility(View.VISIBLE);

                    }
                }
            });
        }

    }

    /**
     * Builds the overlay strip from 25 paired drawables: the small image is the thumbnail and the
     * big image at the same index is what gets applied. Tapping one records the big drawable's id
     * in overlayid, installs effect 24 and previews currentBitmap with it. Because each preview
     * starts from currentBitmap, overlays do not stack before apply.
     */
    private void setIcon_Overlay() {
        int overlaysmall[] = {R.drawable.overlay_pic_small1,
                R.drawable.overlay_pic_small2, R.drawable.overlay_pic_small3,
                R.drawable.overlay_pic_small4, R.drawable.overlay_pic_small5,
                R.drawable.overlay_pic_small6, R.drawable.overlay_pic_small7,
                R.drawable.overlay_pic_small8, R.drawable.overlay_pic_small9,
                R.drawable.overlay_pic_small10, R.drawable.overlay_pic_small11,
                R.drawable.overlay_pic_small12, R.drawable.overlay_pic_small13,
                R.drawable.overlay_pic_small14, R.drawable.overlay_pic_small15,
                R.drawable.overlay_pic_small16, R.drawable.overlay_pic_small17,
                R.drawable.overlay_pic_small18, R.drawable.overlay_pic_small19,
                R.drawable.overlay_pic_small20, R.drawable.overlay_pic_small21,
                R.drawable.overlay_pic_small22, R.drawable.overlay_pic_small23,
                R.drawable.overlay_pic_small24, R.drawable.overlay_pic_small25};
        final int overlaybig[] = {R.drawable.overlay_pic1,
                R.drawable.overlay_pic2, R.drawable.overlay_pic3,
                R.drawable.overlay_pic4, R.drawable.overlay_pic5,
                R.drawable.overlay_pic6, R.drawable.overlay_pic7,
                R.drawable.overlay_pic8, R.drawable.overlay_pic9,
                R.drawable.overlay_pic10, R.drawable.overlay_pic11,
                R.drawable.overlay_pic12, R.drawable.overlay_pic13,
                R.drawable.overlay_pic14, R.drawable.overlay_pic15,
                R.drawable.overlay_pic16, R.drawable.overlay_pic17,
                R.drawable.overlay_pic18, R.drawable.overlay_pic19,
                R.drawable.overlay_pic20, R.drawable.overlay_pic21,
                R.drawable.overlay_pic22, R.drawable.overlay_pic23,
                R.drawable.overlay_pic24, R.drawable.overlay_pic25};

        for (int i = 0; i < overlaybig.length; i++) {

            View addView = getLayoutInflater().inflate(
                    R.layout.pic_overlay_layout, null);

            final ImageView overlay = addView.findViewById(R.id.overlay_img);
            overlay.setId(i);
            overlay.setImageResource(overlaysmall[i]);
            overlay.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            overlayGallery.addView(addView);
            overlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (IsNativeAdVisible)
                        return;
                    filterPending = true;
                    // Tapping the overlay already in use changes nothing, though filterPending has
                    // already been set to true above.
                    if (overlayid == overlaybig[overlay.getId()]) {
                        return;
                    }
                    overlayid = overlaybig[overlay.getId()];
                    applyEffect(24);


                    try {
                        Bitmap bmp = mGPUImage.getBitmapWithFilterApplied(currentBitmap);
                        imageView.setImageBitmap(bmp);
                    } catch (NullPointerException | OutOfMemoryError e) {
                        imageView.setImageBitmap(currentBitmap);
                        mGPUImage.setImage(currentBitmap);
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    /**
     * Builds the vintage strip the same way as the overlay strip, from 14 paired drawables.
     * Vintage shares overlayid and effect 24 with overlay, and the re-tap check works the same
     * way.
     */
    private void setIcon_Vintage() {
        int vintagesmall[] = {R.drawable.vintage_pic_small1,
                R.drawable.vintage_pic_small2, R.drawable.vintage_pic_small3,
                R.drawable.vintage_pic_small4, R.drawable.vintage_pic_small5,
                R.drawable.vintage_pic_small6, R.drawable.vintage_pic_small7,
                R.drawable.vintage_pic_small8, R.drawable.vintage_pic_small9,
                R.drawable.vintage_pic_small10, R.drawable.vintage_pic_small11,
                R.drawable.vintage_pic_small12, R.drawable.vintage_pic_small13,
                R.drawable.vintage_pic_small14};
        final int vintagebig[] = {R.drawable.vintage_pic1,
                R.drawable.vintage_pic2, R.drawable.vintage_pic3,
                R.drawable.vintage_pic4, R.drawable.vintage_pic5,
                R.drawable.vintage_pic6, R.drawable.vintage_pic7,
                R.drawable.vintage_pic8, R.drawable.vintage_pic9,
                R.drawable.vintage_pic10, R.drawable.vintage_pic11,
                R.drawable.vintage_pic12, R.drawable.vintage_pic13,
                R.drawable.vintage_pic14};

        for (int i = 0; i < vintagebig.length; i++) {

            View addView = getLayoutInflater().inflate(
                    R.layout.pic_lookup_layout, null);

            final ImageView lookup = addView.findViewById(R.id.lookup_img);

            lookup.setId(i);
            lookup.setImageResource(vintagesmall[i]);
            lookup.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            vintageGallery.addView(addView);
            lookup.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (IsNativeAdVisible)
                        return;

                    filterPending = true;
                    if (overlayid == vintagebig[lookup.getId()]) {
                        return;
                    }
                    overlayid = vintagebig[lookup.getId()];
                    applyEffect(24);


                    try {
                        Bitmap bmp = mGPUImage.getBitmapWithFilterApplied(currentBitmap);
                        imageView.setImageBitmap(bmp);
                    } catch (NullPointerException f) {
                        imageView.setImageBitmap(currentBitmap);
                        mGPUImage.setImage(currentBitmap);
                    } catch (OutOfMemoryError o) {
                        imageView.setImageBitmap(currentBitmap);
                        mGPUImage.setImage(currentBitmap);
                        System.gc();
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    /**
     * Adds the two border controls: index 0 opens the color picker and index 1 shows the width
     * slider. Both are routed through BorderFunction.
     */
    private void setIcon_border() {
        int borderSmall[] = {R.drawable.color_picker_icon_re,
                R.drawable.color_adjus};

        for (int i = 0; i < borderSmall.length; i++) {

            View addView = getLayoutInflater().inflate(
                    R.layout.pic_border_layout, null);

            final ImageView borderImage;
            borderImage = addView.findViewById(R.id.border_img);
            borderImage.setId(i);

            borderImage.setImageResource(borderSmall[i]);
            borderGallery.addView(addView);
            borderImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    filterPending = false;
                    BorderFunction(borderImage.getId());

                }
            });

        }

    }

    /**
     * Wires the orientation strip. The rotate buttons replace flipBitmap with a copy turned 90
     * degrees left or right and show it at once; the flip buttons animate first. Every action
     * works on flipBitmap, never on currentBitmap.
     */
    private void setIcon_orientation() {

        View addView = getLayoutInflater().inflate(
                R.layout.pic_orientation_layout, null);

        ImageView FlipX = addView.findViewById(R.id.flip_x);
        ImageView FlipY = addView.findViewById(R.id.flip_y);
        ImageView rotateL = addView.findViewById(R.id.rotate_left);
        ImageView rotateR = addView.findViewById(R.id.rotate_right);
        orientationGallery.addView(addView);
        rotateL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                filterPending = false;
                flipBitmap = rotateImage(flipBitmap, -90);
                imageView.setImageBitmap(flipBitmap);
            }
        });

        rotateR.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                flipBitmap = rotateImage(flipBitmap, 90);
                imageView.setImageBitmap(flipBitmap);
            }
        });

        FlipX.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                flipx();
            }

        });
        FlipY.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                flipY();
            }

        });

    }

    /**
     * Returns a new bitmap sized to the rotated bounds, with bilinear filtering; a 400 by 300
     * source turned 90 degrees gives 300 by 400. The source bitmap is not changed.
     */
    public Bitmap rotateImage(Bitmap src, float degree) {

        Matrix matrix = new Matrix();

        matrix.postRotate(degree);

        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                src.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * Index 0 opens the color picker. Index 1 shows the width slider and syncs it to the current
     * width, doing nothing if the slider is already showing.
     */
    private void BorderFunction(int id) {

        switch (id) {
            case 0:
                colorpicker();
                break;
            case 1:
                if (seekBarLayout.getVisibility() == View.VISIBLE) {

                } else {
                    seekBarLayout.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    // A max of 50 gives border widths of 2 to 52 px once onProgressChanged adds 2,
                    // so the current width shows as its progress less 2.
                    seekBar.setMax(50);
                    seekBar.setProgress(borderWidth - 2);
                }
                break;

            default:
                break;
        }

    }

    /**
     * For each tool name, inflates a toolbar button whose image and text share one numeric id, so
     * tapping either reaches the same onClick branch, and builds that tool's strip. toolTitles
     * must be non-null, since it is iterated directly. A name that matches none of the cases still
     * adds a button, but its ids match no onClick branch.
     */
    private void stringMatching() {
        for (String toolTitle : toolTitles) {

            View view = getLayoutInflater()
                    .inflate(R.layout.pic_btn_layout, null);
            ImageView imgview = view.findViewById(R.id.btn_image);
            TextView txtview = view.findViewById(R.id.btn_txt);

            imgview.setOnClickListener(this);
            txtview.setOnClickListener(this);

            if ("CROP".equalsIgnoreCase(toolTitle)) {
                txtview.setText("Crop");
                imgview.setImageResource(R.drawable.picmaker_crop);
                imgview.setId(2);
                txtview.setId(2);
                setIcon_Crop();
            }

            if ("ORIENTATION".equalsIgnoreCase(toolTitle)) {
                txtview.setText("Orientation");
                imgview.setImageResource(R.drawable.picmaker_orientation);
                imgview.setId(8);
                txtview.setId(8);
                setIcon_orientation();
            }

            if ("EFFECTS".equalsIgnoreCase(toolTitle)) {

                // The sample image is recycled right after the thumbnails are built, so the
                // entries in effects_images_small have to be separate bitmaps from it.
                Bitmap temp = BitmapFactory.decodeResource(getResources(),
                        R.drawable.pic_eff_image);
                EffectsThumbnail.createGalleryImageList(temp, mFilter,
                        effects_images_small);

                txtview.setText("Effect");
                imgview.setImageResource(R.drawable.picmaker_fx);
                imgview.setId(1);
                txtview.setId(1);
                setIcon_Effects();

                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                    System.gc();
                }
            }

            if ("VINTAGE".equalsIgnoreCase(toolTitle)) {

                txtview.setText("Vintage");
                imgview.setImageResource(R.drawable.picmaker_vintage);
                imgview.setId(3);
                txtview.setId(3);
                setIcon_Vintage();
            }

            // Frames gets a toolbar button and id 4 here, but nothing is added to its strip.
            if ("FRAMES".equalsIgnoreCase(toolTitle)) {

                txtview.setText("Frame");
                imgview.setImageResource(R.drawable.picmaker_frames);
                imgview.setId(4);
                txtview.setId(4);

            }

            if ("OVERLAY".equalsIgnoreCase(toolTitle)) {

                txtview.setText("Overlay");
                imgview.setImageResource(R.drawable.picmaker_overlay);
                imgview.setId(5);
                txtview.setId(5);
                setIcon_Overlay();

            }

            if ("BORDER".equalsIgnoreCase(toolTitle)) {

                txtview.setText("Border");
                imgview.setImageResource(R.drawable.picmaker_border);
                imgview.setId(7);
                txtview.setId(7);
                setIcon_border();
            }

            // Reset has no strip; onClick shows the confirmation dialog directly.
            if ("RESET".equalsIgnoreCase(toolTitle)) {
                txtview.setText("Reset");
                imgview.setImageResource(R.drawable.picmaker_reset);
                imgview.setId(6);
                txtview.setId(6);
            }

            toolbarLayout.addView(view);
        }
    }

    /**
     * Opens a color dialog seeded with the current border color. OK stores the chosen color and
     * rebuilds the border preview from currentBitmap with the current width; any exception shows a
     * toast instead. Cancel leaves everything as it was.
     */
    public void colorpicker() {

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, borderColor,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        borderColor = color;

                        try {
                            borderBitmap = addBorder(currentBitmap, borderWidth, borderColor);
                            imageView.setImageBitmap(borderBitmap);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    "Image not Supported", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
        dialog.show();
    }

    public void onStop() {

        super.onStop();

    }

    /**
     * Runs once the finger lifts, so expensive redraws happen once per drag. In border mode the
     * preview is rebuilt with the new width; with the effect strip open, currentBitmap is rendered
     * once through the adjusted filter. An OutOfMemoryError leaves the current preview on screen.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (borderGallery.getVisibility() == View.VISIBLE) {
            Bitmap tmpbmp = borderBitmap;
            borderBitmap = addBorder(currentBitmap, borderWidth, borderColor);

            if (tmpbmp != null && !tmpbmp.isRecycled()) {
                tmpbmp.recycle();
                System.gc();
            }
            imageView.setImageBitmap(borderBitmap);
        } else if (effectGallery.getVisibility() == View.VISIBLE) {

            Bitmap bmp;
            try {
                bmp = mGPUImage.getBitmapWithFilterApplied(currentBitmap);
                imageView.setImageBitmap(bmp);
            } catch (OutOfMemoryError e1) {

            } catch (NullPointerException e2) {
                imageView.setImageBitmap(currentBitmap);
            } catch (Exception ignored) {

            }

        }
    }

    /**
     * Walks the tree depth first, detaching each background drawable's callback. Children are
     * removed only after the loop has visited them, so the indices stay valid while it runs.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();

        }
    }

    /**
     * Decodes path to fit targetWidth by targetHeight in two passes. The first pass reads only the
     * bounds. The sample size then doubles while half the width still exceeds the target; the
     * second pass decodes at that size, and a matrix scales to the exact target and rotates by
     * orientation. For example, 4000 by 3000 with target 981 by 735 stops at scale 4 (about 1000
     * by 750), then scales by 0.981 and 0.98. Returns null on IOException.
     */
    private Bitmap getResizedOriginalBitmap(String path) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(path);
            // With inJustDecodeBounds set, this pass fills only outWidth and outHeight; the bitmap
            // it returns is not used.
            Bitmap originalBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;
            int reqwidth = targetWidth;
            int reqheight = targetHeight;


            while (width / 2 > reqwidth) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = scale;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
             in = new FileInputStream(path);
             originalBitmap = BitmapFactory.decodeStream(in, null, options);
             in.close();
            Matrix m = new Matrix();
            // width and height here are the halved estimates from the loop, not the decoded
            // bitmap's size; the scale maps that estimate onto the target.
            m.postScale((float) reqwidth / width, (float) reqheight / height);
            m.postRotate(orientation);
            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), m, true);

            return originalBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Same two-pass decode, but with the rotation passed in instead of the field, and it returns a
     * mutable ARGB_8888 copy of the result.
     */
    private Bitmap getResizedOriginalBitmap(String path, float orientation) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(path);
            Bitmap originalBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;
            int reqwidth = targetWidth;
            int reqheight = targetHeight;


            while (width / 2 > reqwidth) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = scale;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
             in = new FileInputStream(path);
             originalBitmap = BitmapFactory.decodeStream(in, null, options);
             in.close();
            Matrix m = new Matrix();
            m.postScale((float) reqwidth / width, (float) reqheight / height);
            m.postRotate(orientation);
            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), m, true);

            return originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            return null;
        }

    }

    /**
     * Type 1 mirrors top to bottom (y scaled by -1) and type 2 mirrors left to right (x scaled by
     * -1); any other type returns null. The result is a new bitmap of the same size.
     */
    public Bitmap flipImage(Bitmap src, int type) {

        Matrix matrix = new Matrix();

        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
                matrix, true);
    }

    /**
     * Plays FlipAnimationX on the image frame. flipBitmap is mirrored left to right (type 2) when
     * the animation starts and shown when it ends, so the new image appears after the flip motion.
     */
    private void flipx() {

        final View imageFrame = findViewById(R.id.Firstimage);
        final View flippedImage = findViewById(R.id.iv_imagemaker);
        Animation flipAnim = new FlipAnimationX(flippedImage, flippedImage);
        imageFrame.startAnimation(flipAnim);
        flipAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                flipBitmap = flipImage(flipBitmap, 2);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                imageView.setImageBitmap(flipBitmap);
            }
        });

    }

    /**
     * Same as flipx but with FlipAnimationY and a top-to-bottom mirror (type 1).
     */
    private void flipY() {
        final View imageFrame = findViewById(R.id.Firstimage);
        final View flippedImage = findViewById(R.id.iv_imagemaker);

        Animation flipAnim1 = new FlipAnimationY(flippedImage, flippedImage);

        imageFrame.startAnimation(flipAnim1);
        flipAnim1.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                flipBitmap = flipImage(flipBitmap, 1);
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                imageView.setImageBitmap(flipBitmap);
            }
        });
    }

    /**
     * Reads only the image bounds and sets the target size. An image already smaller than maxsize
     * on both sides keeps its size; otherwise the longer side becomes maxsize and the other
     * follows the aspect ratio. With maxsize 1000, 800 by 600 stays the same and 3000 by 2000
     * becomes 1000 by 666.
     */
    private void getAspectRatio(String path, float maxsize) {
        int reqwidth, reqheight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        float imgWidth = options.outWidth;
        float imgHeight = options.outHeight;
        float aspectRatio = imgWidth / imgHeight;
        if ((imgWidth < maxsize) && (imgHeight < maxsize)) {
            reqwidth = (int) imgWidth;
            reqheight = (int) imgHeight;
        } else {
            if (aspectRatio > 1) {
                reqwidth = (int) (maxsize);
                reqheight = (int) (maxsize / aspectRatio);
            } else {
                reqwidth = (int) (maxsize * aspectRatio);
                reqheight = (int) (maxsize);
            }
        }
        targetWidth = reqwidth;
        targetHeight = reqheight;
    }

    /**
     * Always scales the longer side to maxImageSize, enlarging small images as well. With 981, a
     * 500 by 400 image gives 981 by 784 (981 / 1.25 = 784.8). A square image takes the else branch
     * and becomes 981 by 981.
     */
    private void getAspectRatio(String path) {
        int reqwidth, reqheight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        float imgWidth = options.outWidth;
        float imgHeight = options.outHeight;
        float aspectRatio = imgWidth / imgHeight;

        if (aspectRatio > 1) {
            reqwidth = maxImageSize;
            reqheight = (int) (maxImageSize / aspectRatio);
        } else {
            reqwidth = (int) (maxImageSize * aspectRatio);
            reqheight = maxImageSize;
        }

        targetWidth = reqwidth;
        targetHeight = reqheight;

    }

    /**
     * Converts the EXIF orientation tag to degrees for the rotate-90, 180 and 270 values. Any
     * other value, or an unreadable file, gives 0.
     */
    private float getImageOrientation(String path) {
        float orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                orientation = 90;
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                orientation = 180;
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                orientation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientation;
    }

    /**
     * Loads the starting image. onPreExecute runs on the main thread and shows a non-cancelable
     * progress dialog. It also reads the intent extras, so imagePath is set before doInBackground
     * uses it.
     */
    public class LoadImageAsycTask extends
            AsyncTask<Void, Void, Void> {

        public ProgressDialog progress;
        public Boolean isSuccess = false;

        @Override
        public void onPreExecute() {
            progress = ProgressDialog.show(ImageRemake23.this, "", "Loading...");
            progress.setCancelable(false);
            getIntentExtra();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {

            try {
                if (imagePath != null) {
                    orientation = getImageOrientation(imagePath);
                    // The first load decodes at full resolution with no sampling or rotation; the
                    // stored orientation is used only when Reset reloads the image.
                    currentBitmap = BitmapFactory.decodeFile(imagePath);
                    Log.e("imagepath in background", imagePath + "pic_result"
                            + currentBitmap);
                    isSuccess = true;
                } else {

                    isSuccess = false;
                }
            } catch (OutOfMemoryError | Exception ignored) {

                isSuccess = false;
            }

            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(Void result) {
            galleryLayout.setVisibility(View.VISIBLE);
            Log.e("imagepath in preexexute", String.valueOf(imagePath));

            if (isSuccess) {
                Bitmap bmp = currentBitmap;

                // The image must be more than 5 px on each side; a null or tiny decode closes the
                // screen. Only a usable image builds the toolbar, through stringMatching.
                if (bmp != null && bmp.getHeight() > 5 && bmp.getWidth() > 5) {
                    imageView.setImageBitmap(currentBitmap);
                    mGPUImage.setImage(currentBitmap);
                    stringMatching();
                } else {
                    Toast.makeText(getApplicationContext(), "Image Format not supported.",
                            Toast.LENGTH_SHORT).show();
                    finish();

                }

            } else {
                Toast.makeText(getApplicationContext(), "Unsupported media file.",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
            // The progress dialog is dismissed on success and failure alike, after finish() has
            // been requested on the failure paths.
            progress.dismiss();
            super.onPostExecute(result);
        }

    }

    /**
     * Reads the image path from the imagea extra and the tool names from the tool_title extra;
     * either is null when the extra is absent.
     */
    private void getIntentExtra() {

        imagePath = getIntent().getStringExtra("imagea");
        toolTitles = getIntent().getStringArrayExtra("tool_title");

    }

}
