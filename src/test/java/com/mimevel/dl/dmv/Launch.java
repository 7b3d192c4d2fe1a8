/*
 * Renders one screen under Robolectric with native graphics and saves the drawn window as a PNG.
 * The screen's class name and its extras come from system properties, so any activity in the ui
 * package can be captured without new code.
 */
package com.mimevel.dl.dmv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts one screen as a phone would, through an Intent, and writes target/screen.png. Left out of
 * the normal test run; run it as: mvn -q test -Dtest=Launch -Dscreen=TestActivity -Dextras=TYPE2=14
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // screen is a simple class name in the ui package; a class that is not an Activity makes
        // asSubclass throw.
        Class<? extends Activity> screen = Class.forName("com.mimevel.dl.dmv.ui."
                + System.getProperty("screen", "MainActivity")).asSubclass(Activity.class);
        Intent intent = new Intent();
        // extras: name=value pairs separated by commas; whole numbers go as int extras.
        for (String extra : System.getProperty("extras", "").split(",")) {
            // Splits at the first = only, so a value may contain =; an entry without =, such as
            // the single empty entry when extras is unset, is skipped.
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                // TYPE2=14 is put as int 14, matching getIntExtra in the screens; any other value
                // stays a String.
                if (pair[1].matches("-?\\d+")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs pending main-looper work, such as fragment transactions, before the window is
        // drawn.
        shadowOf(getMainLooper()).idle();

        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Overwrites target/screen.png, and the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
