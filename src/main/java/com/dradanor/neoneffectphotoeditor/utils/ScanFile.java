/*
 * Deletes files and whole folder trees, depth first.
 */
package com.dradanor.neoneffectphotoeditor.utils;

import android.content.Context;

import java.io.File;

/**
 * File clean-up for the app's temporary folders.
 */
public class ScanFile {

    public ScanFile(Context context) {
    }

    /** Deletes file, and when it is a folder everything under it first. */
    public void deleteBichooserRecursiveFile(File file) {
        // listFiles gives null for a plain file, so the loop runs only for folders; children go
        // first because a folder can be deleted only when empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteBichooserRecursiveFile(child);
            }
        }
        file.delete();
    }
}
