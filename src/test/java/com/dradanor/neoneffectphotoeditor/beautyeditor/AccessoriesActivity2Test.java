/*
 * Drives the sticker editor opened on a generated 400 x 300 photo. A category tab fills
 * sticker_list, and each tapped row adds a view to sticker_area. A sticker follows a drag, and
 * text comes back from TextActivity as a TextView. Saving opens Photoshare with a JPEG the size of
 * the photo view. Device.settle is called after each action, before any view is read.
 */
package com.dradanor.neoneffectphotoeditor.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.neoneffectphotoeditor.R;
import com.dradanor.neoneffectphotoeditor.beautylib.AppUtils;
import com.evnonex.global.stickers.ui.TextActivity;
import com.photo.sharekit.Photoshare;

import host.Device;
import host.Photos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesActivity2Test {
    /**
     * These are child indexes in the sticker_categories row, not resource ids.
     */
    private static final int LOVE = 8, TYPOGRAPHY = 11;
    private AccessoriesActivity2 activity;
    private ViewGroup area;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        Device.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessoriesActivity2.class)
                .putExtra("imagePath", Photos.photo(400, 300).getPath());
        activity = Robolectric.buildActivity(AccessoriesActivity2.class, intent).setup().get();
        Device.settle();
        area = activity.findViewById(R.id.sticker_area);
        list = activity.findViewById(R.id.sticker_list);
    }

    private void category(int index) {
        ((ViewGroup) activity.findViewById(R.id.sticker_categories)).getChildAt(index).performClick();
        Device.settle();
    }

    /**
     * Relies on each tap appending exactly one view to the end of sticker_area.
     */
    private View tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Device.settle();
        return area.getChildAt(area.getChildCount() - 1);
    }

    private static int drawable(View sticker) {
        // Reads the resource id the drawable was created from, which works only for ImageView
        // drawables loaded from resources.
        return shadowOf(((ImageView) sticker).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stickersAndTextGoOnThePhotoMoveAndAreSaved() throws Exception {
        category(LOVE);
        assertEquals(16, list.getAdapter().getItemCount());
        // Row 3 gives love5 and row 0 gives love1, so a row's position and its file number differ.
        View sticker = tap(3);
        assertEquals(R.drawable.love5, drawable(sticker));
        assertEquals(R.drawable.love1, drawable(tap(0)));

        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Going from (10, 10) to (60, 40), the view moves by the pointer's difference: 50 across
        // and 30 down.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        assertEquals(50f, sticker.getTranslationX(), 0.01f);
        assertEquals(30f, sticker.getTranslationY(), 0.01f);

        activity.findViewById(R.id.acc_text).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), ask.getComponent().getClassName());
        // A cancelled result adds nothing: the area still holds its starting child plus the two
        // stickers.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(3, area.getChildCount());
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("text", "Hi")
                .putExtra("textsize", 46).putExtra("textcolor", Color.GREEN).putExtra("typeface", "Gangnam.ttf"));
        // The text from the OK result becomes the fourth child, at index 3.
        TextView text = (TextView) area.getChildAt(3);
        assertEquals("Hi", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // getTextSize is in pixels, and dividing by scaledDensity gives back the 46 sp that was
        // sent.
        assertEquals(46f, text.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        Device.settle();
        View photo = activity.findViewById(R.id.sticker_photo);
        activity.findViewById(R.id.acc_save).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Reads only the saved file's dimensions, without decoding its pixels.
        BitmapFactory.decodeFile(share.getData().getPath(), size);
        assertEquals(photo.getWidth(), size.outWidth);
        assertEquals(photo.getHeight(), size.outHeight);
    }

    @Test
    public void everyTapAddsTheStickerAtTheSameIndexAndMovesTheSelection() {
        category(TYPOGRAPHY);
        // Tapping the same row twice adds two stickers, one per tap, as the child count of 3
        // shows.
        assertEquals(AppUtils.neon_typography[4], drawable(tap(4)));
        assertEquals(R.drawable.neon_typography6, drawable(tap(4)));
        assertEquals(3, area.getChildCount());
        // Among the first five rows, only row 4's selection marker is visible.
        for (int position = 0; position < 5; position++) {
            View selection = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.galleryImageSelection);
            assertEquals(position == 4 ? View.VISIBLE : View.GONE, selection.getVisibility());
        }
    }
}
