/*
 * Covers the text editor. The size and font tabs open a shared panel holding a RecyclerView, and
 * the colour button opens a dialog. Done first closes an open panel and only then returns the
 * text, size, typeface and colour. Back follows the same two-step rule, and an empty message is
 * refused.
 */
package com.evnonex.global.stickers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonex.global.stickers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private TextActivity activity;
    private EditText text;
    private View panel;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        text = activity.findViewById(R.id.text_edt);
        panel = activity.findViewById(R.id.text_font_size);
    }

    /**
     * Measuring and laying out the list by hand at 4000 x 200 makes it bind its view holders,
     * which findViewHolderForAdapterPosition needs; a row that was never laid out gives null.
     */
    private RecyclerView openList(int tab) {
        activity.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 200);
        return list;
    }

    private void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void done() {
        activity.findViewById(R.id.textimageeditdoneBtn).performClick();
    }

    @Test
    public void messageWithSizeFontAndColourIsReturned() {
        assertEquals("", text.getText().toString());
        text.setText("Hi");

        RecyclerView sizes = openList(R.id.btnTextSize);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(20, sizes.getAdapter().getItemCount());
        // Row 0 reads 22, and tapping row 6 sets the size to 46.
        assertEquals("22", ((TextView) sizes.findViewHolderForAdapterPosition(0).itemView).getText());
        tapRow(sizes, 6);
        assertEquals(46f, text.getTextSize(), 0.01f);

        RecyclerView fonts = openList(R.id.btnFont);
        assertEquals(10, fonts.getAdapter().getItemCount());
        // Font row 1 is the one returned as Gangnam.ttf.
        tapRow(fonts, 1);

        activity.findViewById(R.id.btnColor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button applies the dialog's colour, which ends up green; idling the looper
        // lets its callback run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        int colour = text.getCurrentTextColor();
        assertEquals(Color.GREEN, colour);

        // With the panel open, the first done only hides it, and the second returns the result.
        done();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        done();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Hi", result.getStringExtra("text"));
        assertEquals(46, result.getIntExtra("textsize", 0));
        assertEquals("Gangnam.ttf", result.getStringExtra("typeface"));
        assertEquals(colour, result.getIntExtra("textcolor", 0));
    }

    @Test
    public void emptyMessageIsRefusedAndDefaultsAreReturned() {
        // An empty field shows a toast, and the screen stays open.
        done();
        assertEquals("Please Enter Some Message", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A single space is accepted, so the check is for emptiness, not for blank text.
        text.setText(" ");
        done();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(" ", result.getStringExtra("text"));
        // Untouched settings return size 30, black and no typeface.
        assertEquals(30, result.getIntExtra("textsize", 0));
        assertEquals(Color.BLACK, result.getIntExtra("textcolor", 0));
        assertNull(result.getStringExtra("typeface"));
    }

    @Test
    public void backClosesAnOpenPanelBeforeLeaving() {
        openList(R.id.btnFont);
        // Back with the panel open only hides the panel.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledColourPickerKeepsTheColour() {
        activity.findViewById(R.id.btnColor).performClick();
        // Cancel leaves the default black in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLACK, text.getCurrentTextColor());
    }
}
