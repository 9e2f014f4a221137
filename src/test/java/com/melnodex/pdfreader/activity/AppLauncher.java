/*
 * Runs the app under Robolectric on a real folder of documents and saves what the main screen
 * shows. main stores the folder path as the "docs" property, runs the launch method through
 * JUnitCore and exits with 0 on success or 1 otherwise. launch copies the files into the emulated
 * external storage, starts MainActivity through MainActivityTest's helpers and prints the visible
 * file names. It then draws the window at 1080 by 1920 into target/screen.png.
 */
package com.melnodex.pdfreader.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.melnodex.pdfreader.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Not a test: starts the app on a folder of documents (see README). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // JUnit constructs the class itself and passes no arguments, so the path travels through a
        // system property that launch reads.
        System.setProperty("docs", args[0]);
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Only the folder's top-level entries are copied, into the storage root. A path that is
        // not a folder makes listFiles return null and the loop throw. Files.copy throws if a file
        // with the same name is already there.
        for (File file : new File(System.getProperty("docs")).listFiles()) {
            Files.copy(file.toPath(), new File(Environment.getExternalStorageDirectory(), file.getName()).toPath());
        }
        MainActivity activity = MainActivityTest.start();
        // Only the rows that fit in the 4000-pixel layout that names uses are printed.
        System.out.println(MainActivityTest.names(activity.pdfRecyclerView, R.id.tvNamePdf));
        View screen = activity.getWindow().getDecorView();
        // Nothing is attached to a real screen here. Without an exact measure and layout, the
        // window would have no size and draw nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
