package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity under its shrunk name, which no served
 * package holds. The screen needs only a plain Activity.
 */
public class d extends Activity {
}
