package android.support.v4.app;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's ActivityCompat under its shrunk name, which no served package
 * holds: only the permission check that the screen calls.
 */
public class a {

    /** 0 when the permission is granted to this process, -1 when not. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
