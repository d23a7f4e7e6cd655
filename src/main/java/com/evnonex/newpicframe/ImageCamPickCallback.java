/*
 * Callback receiving a picked image as a Uri, a single path, or a list of paths.
 */
package com.evnonex.newpicframe;

import android.net.Uri;

import java.util.ArrayList;

public interface ImageCamPickCallback {
    public void imageChosen(Uri imageUri);
    
    public void imageChosenString(String path);
    
    public void multipleImageChosen (ArrayList<String> paths);
}
