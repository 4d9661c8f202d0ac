/*
 * Starts the activity as a launcher would, copying the ActionView and Payload system properties
 * into extras when they are set. It then draws the decor view into a PNG and prints the fragment
 * shown and the payload.
 */
package com.dorrario.hd.dialer.themedark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android would, extras ActionView and Payload by -D; saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (String extra : new String[]{"ActionView", "Payload"}) {
            // An unset property adds no extra, so a run without -D matches a plain start.
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        DialerMainActivity activity = Robolectric.buildActivity(DialerMainActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setup(); native graphics mode
        // makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        System.out.println("Tab: " + activity.getFragmentManager().findFragmentById(R.id.content_frame)
                + ", payload: " + activity.getNewPayload());
    }
}
