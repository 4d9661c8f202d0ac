package android.support.v4.app;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's ActivityCompat under its shrunk name, which no served package
 * holds: only the permission check that the screen calls.
 */
public class a {

    /** Answers the permission's state for this process: 0 when granted, -1 when not. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
