/*
 * Lets the user dress a photo with neon stickers and text. onCreate decodes the photo, builds one
 * text tab per category and shows category 0; a tab swaps the thumbnail adapter and records the
 * category, which onStickerClick then uses to pick the full sticker. Stickers, and text coming
 * back from TextActivity, both go through place, which sizes the overlay area to the photo,
 * attaches the shared drag listener and centres the new view. Save hands the overlay area to
 * Photoshare.
 */
package com.dradanor.neoneffectphotoeditor.beautyeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.neoneffectphotoeditor.R;
import com.dradanor.neoneffectphotoeditor.beautylib.AppUtils;
import com.dradanor.neoneffectphotoeditor.beautylib.StickersAdapter;
import com.evnonex.global.stickers.ui.TextActivity;
import com.photo.sharekit.Photoshare;

/**
 * Neon stickers and text on the photo at "imagePath". A category's thumbnails are listed; a
 * tapped thumbnail puts the full sticker at the same index on the photo. Stickers and text are
 * moved by dragging; Save writes the photo with all that lies on it and shares it.
 */
public class AccessoriesActivity2 extends Activity implements StickersAdapter.OnStickerClickListener {

    private static final int REQUEST_TEXT = 1;

    /**
     * The three arrays run in parallel by category index: tab i shows CATEGORIES[i], lists
     * THUMBNAILS[i] and places from STICKERS[i]. Within a category, thumbnail p must match sticker
     * p, so matching rows need equal lengths.
     */
    private static final String[] CATEGORIES = {"glasses", "necklace", "earring", "crown", "face", "animal",
            "horn", "rainbow", "love", "rim", "spiral", "typography"};
    private static final int[][] THUMBNAILS = {AppUtils.neon_googlethumb, AppUtils.neon_neckthumb,
            AppUtils.neon_earingthumb, AppUtils.neon_crownthumb, AppUtils.neon_facethumb, AppUtils.neon_animalthumb,
            AppUtils.neon_hornthumb, AppUtils.neon_rainbowthumb, AppUtils.neon_lovethumb, AppUtils.neon_rimthumb,
            AppUtils.neon_sprialthum, AppUtils.neon_typographythum};
    private static final int[][] STICKERS = {AppUtils.neon_google, AppUtils.neon_necklace, AppUtils.neon_earring,
            AppUtils.neon_crown, AppUtils.neon_face, AppUtils.neon_animal, AppUtils.neon_horn, AppUtils.neon_raibow,
            AppUtils.neon_love, AppUtils.neon_rim, AppUtils.neon_sprial, AppUtils.neon_typography};

    private ImageView photoView;
    private FrameLayout stickerArea;
    private RecyclerView stickerList;
    /**
     * Index of the shown category, set by showCategory and read by onStickerClick; a click on
     * thumbnail 2 while category 3 is shown places STICKERS[3][2].
     */
    private int category;

    /** Moves a sticker or text by the distance the finger travels. */
    private final View.OnTouchListener drag = new View.OnTouchListener() {
        // Last raw touch point, shared by every dragged view; each event, ACTION_DOWN included,
        // overwrites it, so a new drag always starts from where the finger landed.
        private float lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Raw screen coordinates are used because the view itself moves under the finger;
                // a finger going from x=100 to x=130 adds 30 to the translation.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            // Claiming every event, ACTION_DOWN included, keeps the following MOVE events coming
            // to this view.
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories);
        // decodeFile gives null for a missing path or an undecodable file, and the screen then
        // closes before any view is set up.
        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
        if (photo == null) {
            Toast.makeText(this, "Image format not supported.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        photoView = (ImageView) findViewById(R.id.sticker_photo);
        photoView.setImageBitmap(photo);
        stickerArea = (FrameLayout) findViewById(R.id.sticker_area);
        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        LinearLayout categories = (LinearLayout) findViewById(R.id.sticker_categories);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // A final copy per tab, since the listener needs a fixed index rather than the
            // changing loop variable.
            final int index = i;
            TextView name = new TextView(this);
            name.setText(CATEGORIES[i]);
            name.setTextColor(Color.WHITE);
            name.setPadding(24, 16, 24, 16);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(index);
                }
            });
            categories.addView(name);
        }
        // Opening on category 0 fills the list and keeps category in step with what is shown.
        showCategory(0);
        findViewById(R.id.acc_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AccessoriesActivity2.this, TextActivity.class), REQUEST_TEXT);
            }
        });
        findViewById(R.id.acc_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Photoshare.saveAndShare(AccessoriesActivity2.this, stickerArea);
            }
        });
    }

    private void showCategory(int index) {
        category = index;
        // Each tab gets a fresh adapter over that category's thumbnails; clicks come back through
        // this activity's onStickerClick.
        stickerList.setAdapter(new StickersAdapter(this, THUMBNAILS[index], false));
    }

    private void place(View view) {
        // The area keeps the photo's size, so what lies on the photo never widens the picture.
        stickerArea.getLayoutParams().width = photoView.getWidth();
        stickerArea.getLayoutParams().height = photoView.getHeight();
        // All placed views share the one drag listener and its last touch point.
        view.setOnTouchListener(drag);
        // Centre gravity puts every new item in the middle of the area; dragging changes only its
        // translation, not these layout params.
        stickerArea.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onStickerClick(int position) {
        ImageView sticker = new ImageView(this);
        sticker.setImageResource(STICKERS[category][position]);
        place(sticker);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only when TextActivity ended with RESULT_OK for this request.
        if (requestCode == REQUEST_TEXT && resultCode == RESULT_OK) {
            TextView text = new TextView(this);
            text.setText(data.getStringExtra("text"));
            // Missing extras fall back to black text of 30; the size is read as sp, not pixels.
            text.setTextColor(data.getIntExtra("textcolor", Color.BLACK));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getIntExtra("textsize", 30));
            String font = data.getStringExtra("typeface");
            if (font != null) {
                // The typeface extra is an asset path; without it the default typeface stays.
                text.setTypeface(Typeface.createFromAsset(getAssets(), font));
            }
            place(text);
        }
    }
}
