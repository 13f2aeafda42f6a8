package com.garsavan.parselday.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a copy of an image file, scaled to exactly the given size, as JPEG.
 */
public class MyImage {
    public void Resize(String source, String target, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        try {
            FileOutputStream os = new FileOutputStream(target);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
