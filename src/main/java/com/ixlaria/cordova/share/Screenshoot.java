/*
 * Captures an activity's window into an ARGB_8888 bitmap and writes bitmaps as JPEG files under
 * Conf.SHOOT_DIR on external storage; shoot renders the decor view off screen, and saveBitmap
 * stores a result under the file name the caller picks.
 */
package com.ixlaria.cordova.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏类
 */
public class Screenshoot {

    public static Bitmap shoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so a window not yet measured gives zero
        // width or height, and Bitmap.createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG in the screenshot folder that SharePanelActivity reads.
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Conf.SHOOT_DIR);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // Quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write is only logged, and the method returns normally either way.
            Log.e("Screenshoot", "save failed", e);
        }
    }
}
