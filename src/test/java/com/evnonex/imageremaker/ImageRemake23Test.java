/*
 * Robolectric tests that drive the ImageRemake23 editor the way a user would: through its toolbar,
 * its galleries, the apply button, its dialogs and the back key. They also cover the Photoshare
 * screen and the filters that GPUImageFilterTools23 builds. setUp prepares the device before
 * open() builds the editor, and every helper settles the main looper after its click, so posted
 * work has run before a test reads the editor's package-visible fields. The pictures come from
 * Photos, so each starts with a known size and two colours.
 */
package com.evnonex.imageremaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.photo.sharekit.Photoshare;

import host.Device;
import host.Photos;
import host.MediaStoreProvider;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRemake23Test {
    /**
     * tool() looks these ids up with findViewById inside toolbarLayout, so a constant that matches
     * no button there ends in a NullPointerException when the button is clicked.
     */
    private static final int EFFECTS = 1, CROP = 2, VINTAGE = 3, OVERLAY = 5, RESET = 6, BORDER = 7, ORIENTATION = 8;
    /**
     * Kept from setUp so a test can turn the content Uri of a saved image back into its file.
     */
    private MediaStoreProvider mediaStore;
    /**
     * Set by open(); the helpers always act on the latest editor, so a test that opens twice
     * drives only the second one.
     */
    private ImageRemake23 editor;

    @Before
    public void setUp() {
        mediaStore = Device.start();
    }

    /**
     * setup() drives the activity through create, start and resume, and settle then lets posted
     * work finish before the test reads any field.
     */
    private void open(File image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageRemake23.class)
                .putExtra("imagea", image.getPath())
                .putExtra("tool_title", new String[]{"CROP", "ORIENTATION", "EFFECTS", "OVERLAY", "VINTAGE", "BORDER", "RESET"});
        editor = Robolectric.buildActivity(ImageRemake23.class, intent).setup().get();
        Device.settle();
    }

    /**
     * A click followed by a settle, so gallery show and hide animations have ended before
     * visibility is checked.
     */
    private void tool(int id) {
        editor.toolbarLayout.findViewById(id).performClick();
        Device.settle();
    }

    /**
     * Each gallery child is a wrapper whose first child takes the click, so index is the item's
     * position in the gallery, counted from 0.
     */
    private static void item(ViewGroup gallery, int index) {
        ((ViewGroup) gallery.getChildAt(index)).getChildAt(0).performClick();
        Device.settle();
    }

    private void apply() {
        editor.findViewById(R.id.pic_apply_layout).performClick();
        Device.settle();
    }

    /**
     * Calls onKeyDown directly instead of dispatching the event, so only the activity's own back
     * handling runs.
     */
    private void back() {
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.settle();
    }

    /**
     * Any label other than the yes button's text clicks pic_dialog_no, so a misspelt label quietly
     * picks no.
     */
    private static void answer(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View yes = dialog.findViewById(R.id.pic_dialog_yes), no = dialog.findViewById(R.id.pic_dialog_no);
        (button.equals(((android.widget.TextView) yes).getText().toString()) ? yes : no).performClick();
        Device.settle();
    }

    @Test
    public void effectAppliedThenDoneSavesIntoTheGalleryAndOpensShare() throws Exception {
        open(Photos.photo(400, 300));
        // One button for each of the seven names passed in tool_title.
        assertEquals(7, editor.toolbarLayout.getChildCount());
        Bitmap original = editor.currentBitmap;

        tool(EFFECTS);
        item(editor.effectGallery, 1);
        apply();
        // Apply must replace the bitmap object, not draw into the old one, and must then bring the
        // toolbar back.
        assertNotSame(original, editor.currentBitmap);
        assertEquals(View.VISIBLE, editor.toolbarLayout.getVisibility());

        // Done must save the picture through the media store and start Photoshare with the new
        // row's Uri as its data.
        editor.findViewById(R.id.pic_done_layout).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
        // mediaStore.file maps the row id back to its file; a decoded width of 400 shows the save
        // kept the full width.
        File saved = mediaStore.file(share.getData());
        assertTrue(saved.getPath().contains("Pictures/Neon Effects/"));
        assertEquals(400, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void aFailedRenderOnApplyKeepsTheShownImage() throws Exception {
        open(Photos.photo(400, 300));
        tool(EFFECTS);
        item(editor.effectGallery, 1);
        // A GPUImage whose render always throws OutOfMemoryError, so apply fails after an effect
        // has been chosen.
        editor.mGPUImage = new GPUImage(editor) {
            @Override
            public Bitmap getBitmapWithFilterApplied() {
                throw new OutOfMemoryError();
            }
        };
        Bitmap shown = editor.currentBitmap;
        apply();
        // The editor has to catch the error and keep the same bitmap object without recycling it.
        assertSame(shown, editor.currentBitmap);
        assertFalse(shown.isRecycled());
    }

    @Test
    public void shareScreenShowsTheImageAndSendsIt() throws Exception {
        Uri image = Uri.fromFile(Photos.photo(200, 100));
        // Photoshare is built directly with a plain file Uri, separate from the editor.
        Activity share = Robolectric.buildActivity(Photoshare.class,
                new Intent(RuntimeEnvironment.getApplication(), Photoshare.class).setData(image)).setup().get();
        assertEquals(200, ((ImageView) share.findViewById(R.id.share_image)).getDrawable().getIntrinsicWidth());

        share.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from the FileProvider authority as a content Uri rather than the
        // file Uri it was given, and it must still decode at width 200.
        assertEquals("com.evnonex.newpicframe.fileprovider", stream.getAuthority());
        assertEquals(200, BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)).getWidth());
    }

    @Test
    public void eachToolOpensOnlyItsOwnGalleryAndBackClosesIt() throws Exception {
        open(Photos.photo(400, 300));
        // Each row holds a tool id, the gallery it must open and how many items that gallery must
        // hold.
        Object[][] tools = {{CROP, editor.cropGallery, 13}, {ORIENTATION, editor.orientationGallery, 4},
                {EFFECTS, editor.effectGallery, 24}, {OVERLAY, editor.overlayGallery, 25},
                {VINTAGE, editor.vintageGallery, 14}, {BORDER, editor.borderGallery, 2}};
        for (Object[] t : tools) {
            tool((int) t[0]);
            ViewGroup gallery = (ViewGroup) t[1];
            // The orientation gallery holds one inner group that contains its buttons, so its
            // count is taken one level down; the other galleries count their direct children.
            int items = gallery == editor.orientationGallery
                    ? ((ViewGroup) gallery.getChildAt(0)).getChildCount() : gallery.getChildCount();
            assertEquals(t[2], items);
            // Only the gallery just opened may be VISIBLE; every other gallery must be GONE.
            for (Object[] other : tools) {
                assertEquals(other == t ? View.VISIBLE : View.GONE, ((View) other[1]).getVisibility());
            }
            // Back with a gallery open only closes it and shows the toolbar again; it does not
            // leave the editor.
            back();
            assertEquals(View.GONE, gallery.getVisibility());
            assertEquals(View.VISIBLE, editor.toolbarLayout.getVisibility());
        }
    }

    @Test
    public void cropRotateFlipAndBorderChangeTheImageOnApply() throws Exception {
        open(Photos.photo(400, 300));
        tool(CROP);
        item(editor.cropGallery, 1);
        apply();
        Bitmap square = editor.currentBitmap;
        // The crop is square only to within one pixel, to allow for rounding, so the checks after
        // the rotation compare the old height with the new width.
        assertTrue(Math.abs(square.getWidth() - square.getHeight()) <= 1);

        tool(ORIENTATION);
        editor.findViewById(R.id.rotate_right).performClick();
        // Before apply, the height is unchanged, so the rotation is only a preview until it is
        // applied. After apply, a 90° turn swaps the sides: a 301×300 crop becomes 300 wide.
        assertEquals(square.getHeight(), editor.currentBitmap.getHeight());
        apply();
        assertEquals(square.getHeight(), editor.currentBitmap.getWidth());

        // The samples sit 5 pixels in from each side, clear of the edge, so a horizontal flip must
        // make them trade places.
        int left = editor.currentBitmap.getPixel(5, 5), right = editor.currentBitmap.getPixel(editor.currentBitmap.getWidth() - 5, 5);
        tool(ORIENTATION);
        editor.findViewById(R.id.flip_x).performClick();
        // Lets the work posted by the flip click finish before apply reads the state.
        Device.settle();
        apply();
        assertEquals(right, editor.currentBitmap.getPixel(5, 5));
        assertEquals(left, editor.currentBitmap.getPixel(editor.currentBitmap.getWidth() - 5, 5));

        tool(BORDER);
        item(editor.borderGallery, 0);
        // The first border item opens an alert dialog, and its positive button is pressed before
        // the next item is chosen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        item(editor.borderGallery, 1);
        assertEquals(View.VISIBLE, editor.seekBarLayout.getVisibility());
        editor.seekBar.setProgress(20);
        // setProgress does not run the editor's release handling, so onStopTrackingTouch is called
        // by hand, as if the finger had been lifted.
        editor.onStopTrackingTouch(editor.seekBar);
        apply();
        int middle = editor.currentBitmap.getHeight() / 2;
        // At progress 20, the middle row must be white at x 21 and not at x 23, so the border is
        // about 22 pixels wide; x 22 is left unchecked so that one pixel of rounding either way
        // still passes.
        assertEquals(Color.WHITE, editor.currentBitmap.getPixel(21, middle));
        assertNotEquals(Color.WHITE, editor.currentBitmap.getPixel(23, middle));
    }

    @Test
    public void seekBarShowsForAdjustableEffectsOnly() throws Exception {
        open(Photos.photo(400, 300));
        tool(EFFECTS);
        // The effect ids that have no adjustable value; each of the other ids among the 24 must
        // show the seek bar.
        List<Integer> fixed = List.of(0, 5, 6, 7, 14, 16, 19, 23);
        for (int id = 0; id < 24; id++) {
            // Items are clicked one after another without closing the gallery, so each click must
            // set the seek bar's visibility again.
            item(editor.effectGallery, id);
            assertEquals("effect " + id, fixed.contains(id) ? View.GONE : View.VISIBLE, editor.seekBarLayout.getVisibility());
        }
    }

    @Test
    public void resetBringsTheOriginalBackAndLeavingCancels() throws Exception {
        open(Photos.photo(400, 300));
        tool(CROP);
        item(editor.cropGallery, 1);
        apply();
        tool(RESET);
        answer("Reset");
        assertEquals("Your original image is back !!!", ShadowToast.getTextOfLatestToast());
        // A 4:3 ratio within 0.02 shows that the uncropped 400×300 proportions are back, even if
        // the bitmap was rescaled.
        assertEquals(4 / 3f, editor.currentBitmap.getWidth() / (float) editor.currentBitmap.getHeight(), 0.02f);

        // Back from the toolbar asks before leaving, and leaving must finish the editor with
        // RESULT_CANCELED.
        back();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer("Leave Editor");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void undecodableAndTinyImagesAreRefused() throws Exception {
        File broken = File.createTempFile("broken", ".jpg");
        // An empty file with a .jpg name, which cannot be decoded.
        new FileOutputStream(broken).close();
        open(broken);
        assertEquals("Image Format not supported.", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // The second open replaces editor, so the checks below concern the 40×40 picture, whose
        // crop tool is refused and whose crop gallery stays GONE.
        open(Photos.photo(40, 40));
        tool(CROP);
        assertEquals("Minimum image size reached.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.cropGallery.getVisibility());
    }

    /**
     * Applyeffects hands the filter it builds to a callback; the list catches it, so an id that
     * builds nothing gives null, as 25 does below.
     */
    private static GPUImageFilter effect(int id) {
        List<GPUImageFilter> chosen = new ArrayList<>();
        GPUImageFilterTools23.Applyeffects(id, RuntimeEnvironment.getApplication(), chosen::add);
        return chosen.isEmpty() ? null : chosen.get(0);
    }

    private static float value(GPUImageFilter filter, String name) throws Exception {
        // getDeclaredField searches only the filter's own class, not its superclasses, so name
        // must be declared on that exact class.
        Field field = filter.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(filter)).floatValue();
    }

    @Test
    public void effectIdsBuildTheirFiltersAndTheAdjusterCoversEachRange() throws Exception {
        assertTrue(effect(0) instanceof GPUImageGrayscaleFilter);
        assertTrue(effect(19) instanceof GPUImageColorInvertFilter);
        assertTrue(effect(22) instanceof GPUImageSobelEdgeDetectionFilter);
        // Compares the exact class instead of using instanceof, so a subclass of
        // GPUImageFilterGroup would not pass for id 23.
        assertEquals(GPUImageFilterGroup.class, effect(23).getClass());
        // Effect 24 blends the drawable named by this static field, so it must be set before
        // effect(24) builds the filter; the blended bitmap is then read from the static
        // overlayBmp.
        ImageRemake23.overlayid = R.drawable.overlay_pic3;
        assertTrue(effect(24) instanceof GPUImageNormalBlendFilter);
        assertEquals(240, GPUImageFilterTools23.overlayBmp.getWidth());
        assertNull(effect(25));

        GPUImageFilter hue = effect(1), pixel = effect(20);
        // Progress is a percentage: 50 on the hue filter gives 180, half of a 0 to 360 range.
        new GPUImageFilterTools23.FilterAdjuster(hue).adjust(50);
        assertEquals(180f, value(hue, "hue"), 0.01f);
        new GPUImageFilterTools23.FilterAdjuster(pixel).adjust(100);
        assertEquals(100f, value(pixel, "pixel"), 0.01f);
        // The pixel size runs from 1 at progress 0 to 100 at progress 100.
        new GPUImageFilterTools23.FilterAdjuster(pixel).adjust(0);
        assertEquals(1f, value(pixel, "pixel"), 0.01f);
    }
}
