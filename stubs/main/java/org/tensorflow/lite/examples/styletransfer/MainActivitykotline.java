/*
 * Stand-in for the TensorFlow Lite style-transfer screen (its model and runtime need a device):
 * it only shows the image whose Uri it is given as data.
 */
package org.tensorflow.lite.examples.styletransfer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class MainActivitykotline extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setImageURI(getIntent().getData());
        setContentView(image);
    }
}
