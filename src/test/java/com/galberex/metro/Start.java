/*
 * Launches MainActivity with native graphics, prints how many stations the application loaded, and
 * draws the whole window into an ARGB bitmap. The bitmap is saved as a PNG at target/screen.png.
 */
package com.galberex.metro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start under Robolectric: launches MainActivity and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Launch.main().get();
        System.out.println("Stations loaded: " + ((App) activity.getApplication()).mapData.stations.size());
        View screen = activity.getWindow().getDecorView();
        // The decor view must already have a non-zero size from launch, since createBitmap rejects
        // a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
