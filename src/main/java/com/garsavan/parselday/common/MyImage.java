package com.garsavan.parselday.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file to fit a size, keeping its aspect, and saves it as JPEG.
 */
public class MyImage {
    public void Resize(String source, String target, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        try {
            FileOutputStream os = new FileOutputStream(target);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
