/*
 * Shows a photo frame with a grid of slots and fills them with picked pictures. onCreate makes the
 * frame square, tints it from the frame number and creates the slot views row by row, keeping them
 * in order in slots. Pictures chosen in SelectImagesActivity go through ImageCamPicker and arrive
 * in multipleImageChosen; the single-picture callbacks are turned into one-item lists, so every
 * route fills the slots the same way.
 */
package com.evnonex.newpicframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.photo.sharekit.Photoshare;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the frame chosen on the frames home ("frame_number") with its photo slots: frame n has
 * (n - 1) % 4 + 1 slots. Photos picked in SelectImagesActivity are compressed by ImageCamPicker
 * and fill the slots in the order chosen; Save writes the framed picture and shares it.
 */
public class FramesActivity extends Activity implements ImageCamPickCallback {

    private static final int REQUEST_IMAGES = 1;

    /**
     * Slots in reading order, top row first and left to right, which is the order pictures fill
     * them.
     */
    private final List<ImageView> slots = new ArrayList<>();
    private ImageCamPicker imagePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        // With no number passed this is frame 1, a single slot; the tint's hue is 15 degrees per
        // frame number, wrapping at 360, so frame 2 gets 30 and frame 24 gets 0.
        int frameNumber = getIntent().getIntExtra("frame_number", 1);
        final View frame = findViewById(R.id.frame_holder);
        // An exact height lets the square frame measure its slots at its own size.
        frame.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        // The frame's art is a plain placeholder: a colour of its own.
        frame.setBackgroundColor(Color.HSVToColor(new float[]{frameNumber * 15 % 360, 0.8f, 0.9f}));
        // The count cycles every four frames: frame 1 gives 1, frame 4 gives 4, frame 5 gives 1
        // and frame 7 gives 3.
        int count = (frameNumber - 1) % 4 + 1;
        LinearLayout rows = (LinearLayout) findViewById(R.id.frame_slots);
        // Up to 2 slots share one row; 3 slots give rows of 1 and 2, 4 slots give two rows of 2.
        for (int rowSize : count <= 2 ? new int[]{count} : new int[]{count - 2, 2}) {
            LinearLayout row = new LinearLayout(this);
            // Zero height with weight 1 splits the frame's height equally among the rows, as zero
            // width with weight 1 below does for the slots of a row.
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            for (int i = 0; i < rowSize; i++) {
                ImageView slot = new ImageView(this);
                slot.setBackgroundColor(Color.LTGRAY);
                slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(8, 8, 8, 8);
                row.addView(slot, params);
                slots.add(slot);
            }
        }
        imagePicker = new ImageCamPicker(this, this);
        findViewById(R.id.frame_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FramesActivity.this, SelectImagesActivity.class), REQUEST_IMAGES);
            }
        });
        findViewById(R.id.frame_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Photoshare.saveAndShare(FramesActivity.this, frame);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK) {
            // The callback is set again before the data is handed over, so the picker reports to
            // this activity.
            imagePicker.setImagePickerCallback(this);
            imagePicker.handleImageRequestTestMultiple(data);
        }
    }

    /** Puts the pictures into the slots in order; pictures beyond the last slot are left out. */
    @Override
    public void multipleImageChosen(ArrayList<String> paths) {
        for (int i = 0; i < slots.size() && i < paths.size(); i++) {
            slots.get(i).setImageURI(Uri.parse(paths.get(i)));
        }
    }

    @Override
    public void imageChosen(Uri imageUri) {
        // A single picture becomes a one-item list and fills only the first slot.
        multipleImageChosen(new ArrayList<>(Collections.singletonList(imageUri.toString())));
    }

    @Override
    public void imageChosenString(String path) {
        // A file path becomes a file Uri and then goes the same way as a picked Uri.
        imageChosen(Uri.fromFile(new File(path)));
    }
}
