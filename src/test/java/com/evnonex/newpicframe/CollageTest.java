/*
 * Robolectric tests of the home screen and the collage flow. MainActivity has two swipeable
 * sliders, frames and shapes, each with six page indicators, and a frame tapped there opens
 * FramesActivity. SelectImagesActivity lists the albums, then shows a grid of pictures, and
 * returns the chosen paths. FramesActivity lays those pictures into its slots and saves the
 * collage to Photoshare. Gestures are fed either as raw touch events or straight into
 * MyGestureDetector.onFling, and their y coordinate decides which slider moves. The album tests
 * rely on the media store installed in setUp.
 */
package com.evnonex.newpicframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dradanor.neoneffectphotoeditor.beautylib.AppUtils;
import com.photo.sharekit.Photoshare;

import host.Device;
import host.Photos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /**
     * A gesture at y 100 pages the frames slider and one at y 330 pages the shapes slider, so each
     * value must stay inside its slider.
     */
    private static final int FRAMES_Y = 100, SHAPES_Y = 330;
    private MainActivity home;

    @Before
    public void setUp() {
        Device.start();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.settle();
    }

    private static MotionEvent event(int action, long time, float x, float y) {
        // The down time is 0 and the meta state is 0; only eventTime varies between the events.
        return MotionEvent.obtain(0, time, action, x, y, 0);
    }

    /**
     * Calls the inner detector's onFling directly, with velocityX set to ten times the horizontal
     * distance and velocityY to 0; a fling from 100 to 300 passes 2000.
     */
    private void fling(float fromX, float toX, float y, float toY) {
        home.new MyGestureDetector()
                .onFling(event(MotionEvent.ACTION_DOWN, 0, fromX, y), event(MotionEvent.ACTION_UP, 100, toX, toY), (toX - fromX) * 10, 0);
        Device.settle();
    }

    /**
     * Indicator ids are found by name, prefix plus 1 to 6. The page whose background came from
     * R.drawable.active is returned, at most one may be active, and -1 means none is.
     */
    private int activeIndicator(String prefix) {
        int active = -1;
        for (int page = 1; page <= 6; page++) {
            View indicator = home.findViewById(home.getResources().getIdentifier(prefix + page, "id", home.getPackageName()));
            if (shadowOf(indicator.getBackground()).getCreatedFromResId() == R.drawable.active) {
                assertEquals(-1, active);
                active = page;
            }
        }
        return active;
    }

    @Test
    public void swipingPagesTheFramesAndTappingOneOpensIt() {
        long now = SystemClock.uptimeMillis();
        // A real touch sequence through dispatchTouchEvent: 200 pixels to the left over 80 ms,
        // stamped with current time so the gesture detector sees real timing.
        home.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, now, 300, FRAMES_Y));
        home.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, now + 40, 200, FRAMES_Y));
        home.dispatchTouchEvent(event(MotionEvent.ACTION_UP, now + 80, 100, FRAMES_Y));
        Device.settle();
        ViewFlipper frames = home.findViewById(R.id.flipper);
        // A leftward swipe moves to the next page. Children count from 0 and indicators from 1, so
        // child 1 matches indicator 2.
        assertEquals(1, frames.getDisplayedChild());
        assertEquals(2, activeIndicator("framepage_"));

        ViewGroup page = (ViewGroup) frames.getCurrentView();
        home.clickFrame(page.getChildAt(1));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FramesActivity.class.getName(), open.getComponent().getClassName());
        // On the page at index 1, child 1 maps to frame_number 4.
        assertEquals(4, open.getIntExtra("frame_number", 0));
    }

    @Test
    public void flingsPageOnlyTheirOwnSliderWrapAndNeedAHorizontalMove() {
        ViewFlipper frames = home.findViewById(R.id.flipper), shapes = home.findViewById(R.id.flipper2);
        // A rightward fling from the first page wraps around to the last: child 5, indicator 6.
        // The leftward fling after it wraps back to indicator 1.
        fling(100, 300, FRAMES_Y, FRAMES_Y);
        assertEquals(5, frames.getDisplayedChild());
        assertEquals(6, activeIndicator("framepage_"));
        fling(300, 100, FRAMES_Y, FRAMES_Y);
        assertEquals(1, activeIndicator("framepage_"));

        fling(300, 100, SHAPES_Y, SHAPES_Y);
        assertEquals(1, shapes.getDisplayedChild());
        assertEquals(2, activeIndicator("shapepage_"));
        // The shapes fling must leave the frames slider and its indicator untouched.
        assertEquals(0, frames.getDisplayedChild());
        assertEquals(1, activeIndicator("framepage_"));

        // The first fling drifts 260 pixels vertically against 200 horizontally, and the second
        // moves only 70 pixels; neither may change the page.
        fling(300, 100, FRAMES_Y, FRAMES_Y + 260);
        fling(300, 230, FRAMES_Y, FRAMES_Y);
        assertEquals(0, frames.getDisplayedChild());
    }

    @Test
    public void picturesChosenFromTheAlbumFillTheFrameThenSaveShares() throws Exception {
        for (int i = 0; i < 3; i++) {
            // All three pictures go into the same media store folder, so they form one album.
            Photos.galleryPhoto(300, 200);
        }
        FramesActivity frame = Robolectric.buildActivity(FramesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FramesActivity.class).putExtra("frame_number", 3)).setup().get();
        frame.findViewById(R.id.frame_pick).performClick();
        Intent pick = shadowOf(frame).getNextStartedActivity();
        SelectImagesActivity select = Robolectric.buildActivity(SelectImagesActivity.class, pick).setup().get();
        Device.settle();

        ListView albums = select.findViewById(R.id.listViewImageFolders);
        // A single album row, named with the count of its pictures, 3.
        assertEquals(1, albums.getAdapter().getCount());
        View row = albums.getAdapter().getView(0, null, albums);
        assertEquals("media(3)", ((TextView) row.findViewById(R.id.textViewFolderName)).getText().toString());
        albums.performItemClick(row, 0, 0);
        Device.settle();
        assertEquals("media", ((TextView) select.findViewById(R.id.titleActionBar)).getText().toString());

        GridView grid = select.findViewById(R.id.gallery_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // The grid's click handling takes no view, so null is passed; positions 2 and 0 choose two
        // of the three pictures.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        select.findViewById(R.id.select_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(2, result.getStringArrayListExtra("imagePathList").size());

        // Delivers the picker's result to FramesActivity as onActivityResult, as if the pick had
        // returned.
        shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, result);
        Device.settle();
        LinearLayout rows = frame.findViewById(R.id.frame_slots);
        ViewGroup top = (ViewGroup) rows.getChildAt(0), bottom = (ViewGroup) rows.getChildAt(1);
        // Since the bottom row has at least two children, frame 3 has one slot above two. The two
        // pictures fill the top slot, then the first bottom slot, and the last slot stays empty.
        assertEquals(3, top.getChildCount() + bottom.getChildCount());
        assertNotNull(((ImageView) top.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) bottom.getChildAt(0)).getDrawable());
        assertNull(((ImageView) bottom.getChildAt(1)).getDrawable());

        frame.findViewById(R.id.frame_save).performClick();
        Intent share = shadowOf(frame).getNextStartedActivity();
        assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
        // The collage is saved under AppUtils.PICTURES_FOLDER, and that file path is what
        // Photoshare receives.
        assertTrue(share.getData().getPath().startsWith(AppUtils.PICTURES_FOLDER));
    }

    @Test
    public void backWhileAFolderIsLoadingShowsTheAlbumsAgain() throws Exception {
        Photos.galleryPhoto(300, 200);
        SelectImagesActivity select = Robolectric.buildActivity(SelectImagesActivity.class).setup().get();
        Device.settle();
        ListView albums = select.findViewById(R.id.listViewImageFolders);
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        // Commits the grid fragment and its back-stack entry, so the pop below has something to
        // undo.
        select.getFragmentManager().executePendingTransactions();
        // Back as Activity.onBackPressed takes it on a device (Robolectric's shadow only finishes).
        select.getFragmentManager().popBackStackImmediate();
        Device.settle();
        // After the pop, the grid is gone and the album list is shown again with its single row.
        assertNull(select.findViewById(R.id.gallery_grid));
        assertEquals(1, ((ListView) select.findViewById(R.id.listViewImageFolders)).getAdapter().getCount());
    }

    @Test
    public void aSelectedPictureIsReplacedOtherwisePicturesAreAppended() throws Exception {
        SelectImagesActivity select = Robolectric.buildActivity(SelectImagesActivity.class).setup().get();
        Uri a = Uri.parse("content://media/external/images/media/1"), b = Uri.parse("content://media/external/images/media/2");
        select.addImage(a);
        select.addImage(b);
        LinearLayout chosen = select.findViewById(R.id.selected_images);
        chosen.getChildAt(0).performClick();
        // selectedPosition counts from 1, and 0 means none is selected: clicking the first
        // thumbnail gives 1.
        assertEquals(1, select.selectedPosition);
        select.changeImage(b, select.selectedPosition);
        // changeImage replaces that entry, a, with b, and clears the selection, so the next
        // addImage appends instead of replacing.
        assertEquals(0, select.selectedPosition);
        select.addImage(a);
        assertEquals(3, chosen.getChildCount());
        select.findViewById(R.id.select_done).performClick();
        List<String> paths = shadowOf(select).getResultIntent().getStringArrayListExtra("imagePathList");
        // Result order is b (the replaced entry), b and then the appended a.
        assertEquals(new ArrayList<>(List.of(b.toString(), b.toString(), a.toString())), paths);
    }
}
