/*
 * Keeps picked picture Uris in a list, redraws them as a row of thumbnails after every change, and
 * returns them as strings when done is tapped. Pictures come in through addImage and changeImage.
 * The thumbnails' own click listeners only change selectedPosition and redraw. Replacing a picture
 * therefore needs a caller that reads selectedPosition and passes it to changeImage.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Picks the photos of a frame: the album list and a folder's grid fill fragHolder, and each
 * picture tapped there is appended to the chosen ones shown below. Tapping a chosen picture
 * selects it, and the next picture tapped replaces it. Done returns the chosen pictures as
 * "imagePathList".
 */
public class SelectImagesActivity extends Activity {

    /**
     * 1-based place of the chosen picture to replace; 0 when none is selected, so that a tapped
     * picture is appended.
     */
    public int selectedPosition = 0;

    /**
     * The order here is the display order: the thumbnail for index i has the 1-based position i +
     * 1.
     */
    private final ArrayList<Uri> chosen = new ArrayList<>();
    private LinearLayout chosenLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_images);
        chosenLayout = (LinearLayout) findViewById(R.id.selected_images);
        findViewById(R.id.select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection still returns RESULT_OK, with an empty list.
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : chosen) {
                    paths.add(uri.toString());
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("imagePathList", paths));
                finish();
            }
        });
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a first start keeps a second list from stacking in fragHolder.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fragHolder, new GalaryFolderListFragment()).commit();
        }
    }

    /**
     * Always appends, whatever selectedPosition holds.
     */
    public void addImage(Uri uri) {
        chosen.add(uri);
        showChosen();
    }

    /** Replaces the chosen picture at the 1-based position and clears the selection. */
    public void changeImage(Uri uri, int position) {
        // The position must be 1 to chosen.size(); for example, position 2 replaces chosen.get(1).
        // Position 0, which means no selection, is not a valid argument.
        chosen.set(position - 1, uri);
        selectedPosition = 0;
        showChosen();
    }

    private void showChosen() {
        // Every change rebuilds all thumbnails, so each highlight and each captured position
        // matches the current list.
        chosenLayout.removeAllViews();
        for (int i = 0; i < chosen.size(); i++) {
            final int position = i + 1;
            ImageView thumbnail = new ImageView(this);
            // The size and padding are raw pixels, not density-scaled.
            thumbnail.setLayoutParams(new LinearLayout.LayoutParams(160, 160));
            thumbnail.setPadding(6, 6, 6, 6);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The magenta background shows only in the 6-pixel padding, as a frame around the
            // selected picture.
            thumbnail.setBackgroundColor(position == selectedPosition ? Color.MAGENTA : Color.TRANSPARENT);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the selection: with 2 selected, tapping 2 clears it to 0, and
                    // tapping 3 moves it to 3.
                    selectedPosition = selectedPosition == position ? 0 : position;
                    showChosen();
                }
            });
            Glide.with(this).load(chosen.get(i).toString()).into(thumbnail);
            chosenLayout.addView(thumbnail);
        }
    }
}
