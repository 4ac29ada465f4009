/*
 * Decodes in two passes: the first reads only the size to pick a power-of-two sample size, and the
 * second decodes the picture. One matrix then scales and rotates it before it is written as a
 * JPEG. Failures are printed and swallowed, so callers get no sign that the destination was not
 * written.
 */
package com.dornetec.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shrinks a picture before upload: at most 1280 px on its longer side, turned upright by its EXIF
 * orientation, saved as a JPEG at quality 80.
 */
public class ImageCompression {

    private static final int MAX_SIDE = 1280;

    /** A new .jpg path in the app folder. */
    public static String getFilename() {
        return CommonUtilities.getOutputPdfFile(".jpg").getAbsolutePath();
    }

    public static void compressImage(String sourcePath, String destinationPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);
            int longerSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Doubles the sample size only while the halved picture would still be at least 1280
            // px, so decoding never drops below the limit. A 4000 px side gives sample size 2 and
            // decodes at about 2000 px.
            while (longerSide / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);

            // The scale only shrinks: 2000 px gives 0.64, which reaches 1280, while a 1000 px
            // picture keeps a scale of 1 and is never enlarged.
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            int orientation = new ExifInterface(sourcePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only these three rotations are applied, and other orientations, such as mirrored
            // ones, keep the decoded picture. Rotating by 90 or 270 swaps width and height after
            // scaling, so the longer side is still 1280.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try (OutputStream out = new FileOutputStream(destinationPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
