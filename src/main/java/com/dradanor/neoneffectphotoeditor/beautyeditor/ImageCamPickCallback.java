/*
 * Callback that receives a chosen image's path; CategoryActivity implements it.
 */
package com.dradanor.neoneffectphotoeditor.beautyeditor;

public interface ImageCamPickCallback {
    void imageChosen(String path);
}
