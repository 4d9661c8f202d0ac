/*
 * Runs a dialer screen with a five-tab footer: each tab click restyles all five icons and labels
 * and swaps a fragment into content_frame. The int field flag records the visible tab (4
 * favourites, 3 recents, 2 contacts, 1 keypad, 0 more), so tapping the current tab again does
 * nothing. onCreate first resolves mPayload from an intent extra or from another package's shared
 * preferences, and may launch PermissionActivity. It then wires up the views, shows the keypad
 * tab, and finally lets parseIntent switch to recents. Other code reads the payload through
 * getNewPayload.
 */
package com.dorrario.hd.dialer.themedark;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class DialerMainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String ACTION_RECENT_CALLS = "com.android.phone.action.RECENT_CALLS";
    ImageView fav, rec, con, pad, voice;
    RelativeLayout fav_main, rec_main, con_main, pad_main, voice_main, main_footer;
    RelativeLayout footer;
    View view_setting;
    TextView txt_fav, txt_rec, txt_con, txt_pad, txt_voice;

    /**
     * Stays null until onCreate runs, and stays null afterwards if neither the intent extra nor
     * the stored preferences supply a value.
     */
    String mPayload = null;

    @Override
    public void onClick(View v) {

        // Each case sets all five icons and all five label colours, not just the two that changed,
        // because flag records only the current tab and not which views were highlighted before.
        switch (v.getId()) {
            case R.id.fav_main:
                // Guard against re-selecting the visible tab, so the fragment is not recreated and
                // its state is kept. For example, with flag at 4, a second tap on favourites skips
                // the whole block.
                if (flag != 4) {

                    rec.setImageResource(R.drawable.recent);
                    fav.setImageResource(R.drawable.favorites_selected);
                    con.setImageResource(R.drawable.contacts);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps);

                    txt_fav.setTextColor(Color.parseColor("#0079FF"));
                    txt_rec.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_con.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_pad.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_voice.setTextColor(Color.parseColor("#FFFFFF"));


                    main_footer.setBackgroundColor(Color.parseColor("#000000"));
                    // view_setting is visible on every tab except the keypad, whose branch sets it
                    // to GONE.
                    view_setting.setVisibility(View.VISIBLE);

                    // This uses the framework getFragmentManager, so each fragment class passed to
                    // replace must extend android.app.Fragment. replace removes whatever fragment
                    // content_frame currently holds.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new Fragment_Favourite1()).commit();
                    // flag changes at once, even though commit only schedules the transaction. A
                    // second tap arriving before the swap runs is therefore already filtered by
                    // the new value.
                    flag = 4;
                }

                break;
            case R.id.rec_main:
                if (flag != 3) {

                    rec.setImageResource(R.drawable.recent_selected);
                    fav.setImageResource(R.drawable.favorites);
                    con.setImageResource(R.drawable.contacts);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps);

                    txt_fav.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_rec.setTextColor(Color.parseColor("#0079FF"));
                    txt_con.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_pad.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_voice.setTextColor(Color.parseColor("#FFFFFF"));

                    main_footer.setBackgroundColor(Color.parseColor("#000000"));
                    view_setting.setVisibility(View.VISIBLE);

                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new FragmentCallLogTemp()).commit();

                    flag = 3;
                }
                break;
            case R.id.con_main:
                if (flag != 2) {

                    con.setImageResource(R.drawable.contacts_selected);
                    rec.setImageResource(R.drawable.recent);
                    fav.setImageResource(R.drawable.favorites);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps);

                    txt_fav.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_rec.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_con.setTextColor(Color.parseColor("#0079FF"));
                    txt_pad.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_voice.setTextColor(Color.parseColor("#FFFFFF"));

                    main_footer.setBackgroundColor(Color.parseColor("#000000"));
                    view_setting.setVisibility(View.VISIBLE);

                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new Fragment_contact1()).commit();

                    flag = 2;
                }

                break;
            case R.id.pad_main:
                if (flag != 1) {
                    pad.setImageResource(R.drawable.kypad_selected);
                    con.setImageResource(R.drawable.contacts);
                    rec.setImageResource(R.drawable.recent);
                    fav.setImageResource(R.drawable.favorites);
                    voice.setImageResource(R.drawable.more_apps);


                    txt_fav.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_rec.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_con.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_pad.setTextColor(Color.parseColor("#0079FF"));
                    txt_voice.setTextColor(Color.parseColor("#FFFFFF"));
                    // Unlike the other branches, this one leaves main_footer's background colour
                    // unchanged.
                    view_setting.setVisibility(View.GONE);

                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new FragmentDialer1()).commit();
                    flag = 1;
                }

                break;
            case R.id.voice_main:
                if (flag != 0) {
                    rec.setImageResource(R.drawable.recent);
                    fav.setImageResource(R.drawable.favorites);
                    con.setImageResource(R.drawable.contacts);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps_selected);

                    txt_fav.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_rec.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_con.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_pad.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_voice.setTextColor(Color.parseColor("#0079FF"));

                    main_footer.setBackgroundColor(Color.parseColor("#000000"));
                    view_setting.setVisibility(View.VISIBLE);

                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new Fragment_More()).commit();
                    flag = 0;
                }
                break;
        }
    }

    /**
     * Starts at 1 to match the keypad tab that onCreate shows. The field is not saved, so every
     * new instance, including one recreated after a configuration change, starts on the keypad
     * again.
     */
    int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dialer);
        // An intent extra named "Payload" takes priority. The stored preferences are read only
        // when the extra is absent.
        if (getIntent().hasExtra("Payload")) {
            mPayload = getIntent().getStringExtra("Payload");
        } else {
            mPayload = getPayload();
        }

        // Runtime permission checks apply only from API 23 (M); on older releases permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // PermissionActivity opens if any of the four is not granted. Setup below
            // continues regardless, so this activity stays underneath it.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, PermissionActivity.class));
            }
        }

        // These lookups need setContentView to have run first, and they must come before the
        // listeners are attached and before any view is restyled.
        main_footer = findViewById(R.id.main_footer);
        view_setting = findViewById(R.id.view_setting);
        fav_main = findViewById(R.id.fav_main);
        rec_main = findViewById(R.id.rec_main);
        con_main = findViewById(R.id.con_main);
        pad_main = findViewById(R.id.pad_main);
        voice_main = findViewById(R.id.voice_main);
        footer = findViewById(R.id.footer);

        fav_main.setOnClickListener(this);
        rec_main.setOnClickListener(this);
        con_main.setOnClickListener(this);
        pad_main.setOnClickListener(this);
        voice_main.setOnClickListener(this);

        fav = findViewById(R.id.fav);
        rec = findViewById(R.id.rec);
        con = findViewById(R.id.con);
        pad = findViewById(R.id.pad);
        voice = findViewById(R.id.voice);

        txt_fav = findViewById(R.id.txt_fav);
        txt_rec = findViewById(R.id.txt_rec);
        txt_con = findViewById(R.id.txt_con);
        txt_pad = findViewById(R.id.txt_pad);
        txt_voice = findViewById(R.id.txt_voice);

        Log.i("ACTION", "----" + getIntent().getAction() + "---" + getIntent().getData());

        // Sets up the same look as the pad_main branch. Because flag is already 1, a later tap on
        // the keypad tab does nothing.
        pad.setImageResource(R.drawable.kypad_selected);
        con.setImageResource(R.drawable.contacts);
        rec.setImageResource(R.drawable.recent);
        fav.setImageResource(R.drawable.favorites);
        voice.setImageResource(R.drawable.more_apps);

        txt_fav.setTextColor(Color.parseColor("#FFFFFF"));
        txt_rec.setTextColor(Color.parseColor("#FFFFFF"));
        txt_con.setTextColor(Color.parseColor("#FFFFFF"));
        txt_pad.setTextColor(Color.parseColor("#0079FF"));
        txt_voice.setTextColor(Color.parseColor("#FFFFFF"));

        view_setting.setVisibility(View.GONE);

        // The keypad fragment is always committed first; when parseIntent also runs a transaction,
        // its replace is applied after this one and wins.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new FragmentDialer1()).commit();

        // Called last so its tab switch overrides the keypad default set just above. In this class
        // only onCreate calls it, so the intent is examined once per instance.
        parseIntent(getIntent());
    }

    /**
     * Switches to the recents tab when the launching intent asks for it; any other intent leaves
     * the keypad in place.
     */
    private void parseIntent(Intent intent) {
        Log.i("ACTION", "----" + Intent.ACTION_GET_CONTENT);

        if (intent.hasExtra("ActionView")) {
            // Matching ignores case, so "recentcall" works as well as "RecentCall". Any other
            // value of the extra leaves the keypad showing.
            if (intent.getStringExtra("ActionView").equalsIgnoreCase("RecentCall")) {
                // When reached from onCreate, flag is still 1, so this check always passes there.
                if (flag != 3) {

                    rec.setImageResource(R.drawable.recent_selected);
                    fav.setImageResource(R.drawable.favorites);
                    con.setImageResource(R.drawable.contacts);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps);

                    txt_fav.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_rec.setTextColor(Color.parseColor("#0079FF"));
                    txt_con.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_pad.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_voice.setTextColor(Color.parseColor("#FFFFFF"));

                    main_footer.setBackgroundColor(Color.parseColor("#000000"));
                    view_setting.setVisibility(View.VISIBLE);

                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new FragmentCallLogTemp()).commit();
                    flag = 3;
                }
            }
        }
    }

    /**
     * Adds nothing beyond calling the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the payload fixed during onCreate. It can be null, so callers must handle that case.
     */
    public String getNewPayload() {
        return mPayload;
    }

    // Reads the payload stored by the themes app in its shared preferences
    public String getPayload() {
        SharedPreferences pref;
        try {
            // createPackageContext builds a Context for the named package and throws
            // NameNotFoundException when that package is not installed. The preferences file is
            // then read through that context rather than this app's own.
            pref = getApplicationContext().createPackageContext("com.dorrario.hd.themes", Context.CONTEXT_IGNORE_SECURITY)
                    .getSharedPreferences("CallScreenDesignIN", Context.MODE_PRIVATE);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported to the user by a toast only, and the method then
            // returns null.
            Toast.makeText(getApplicationContext(), "Something wrong", Toast.LENGTH_SHORT).show();
            pref = null;
        }

        if (pref == null) {
            return null;
        }
        // Returns null when the file exists but holds no "Payload" key.
        return pref.getString("Payload", null);
    }

}
