package com.dorrario.hd.dialer.themedark;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Opened over the main screen when a permission is missing: asks for them all, finishes once answered. */
public class PermissionActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {"android.permission.WRITE_CONTACTS",
            "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_CALL_LOG"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
