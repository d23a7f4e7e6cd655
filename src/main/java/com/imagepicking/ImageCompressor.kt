/*
 * Shrinks and turns one picked image into a JPEG file in two decode passes. A bounds-only pass
 * picks a power-of-two sample size. A full decode at that size is then scaled exactly and rotated
 * through one matrix before the file is written.
 */
package com.imagepicking

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/** Longest side, in pixels, of a compressed image. */
private const val MAX_SIDE = 1280

/**
 * Reads the image behind [uri] through the content resolver, scales it down so that its longest
 * side is at most [MAX_SIDE], rotates it by [rotationDegrees] and writes it as a JPEG: over [path]
 * when [shouldOverride] is set, otherwise into a new file in the app's own cache folder. Returns
 * the absolute path of the written file.
 */
fun compressImageFile(activity: Activity, path: String, shouldOverride: Boolean, uri: Uri, rotationDegrees: Int): String {
    val resolver = activity.contentResolver
    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
    var sample = 1
    // Halves only while the halved side would still reach MAX_SIDE, so sampling never drops below
    // it: a 4000-pixel side gives sample 2, since 4000 / 4 = 1000 is under 1280.
    while (maxOf(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
    // A second stream is opened because the first decode consumed the first one.
    val decoded = resolver.openInputStream(uri).use {
        BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
    } ?: throw IllegalArgumentException("Image format not supported: $uri")
    // The scale never goes above 1, so small images aren't enlarged; for a 2000 x 1500 decode,
    // 1280 / 2000 = 0.64 gives 1280 x 960.
    val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(decoded.width, decoded.height))
    val matrix = Matrix().apply {
        postScale(scale, scale)
        // Rotation is applied after scaling; a 90-degree turn swaps the output's width and height.
        postRotate(rotationDegrees.toFloat())
    }
    val bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    // nanoTime gives each cache copy its own name, so earlier copies are not overwritten.
    val file = if (shouldOverride) File(path) else File(activity.cacheDir, "compressed_${System.nanoTime()}.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file.absolutePath
}
