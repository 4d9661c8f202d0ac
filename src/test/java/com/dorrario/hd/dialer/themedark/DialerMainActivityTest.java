/*
 * Robolectric tests start DialerMainActivity, optionally with one string extra, and check which
 * fragment fills content_frame, which tab is highlighted, when PermissionActivity opens, where the
 * payload comes from, what the keypad dials and which rows the list tabs show. Every launch builds
 * a fresh activity. tap clicks a tab and idles the main looper before reading the frame.
 * TableProvider is registered under the contacts and call log authorities and answers the list
 * tabs' queries with real SQL.
 */
package com.dorrario.hd.dialer.themedark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ListFragment;
import android.content.*;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.*;
import android.widget.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialerMainActivityTest {
    /**
     * The bottom tabs in screen order; the index into this array is the one assertHighlighted and
     * the fragments array use.
     */
    private static final int[] TABS = {R.id.fav_main, R.id.rec_main, R.id.con_main, R.id.voice_main, R.id.pad_main};
    /**
     * The same five permissions, in the same order, that PermissionActivity asks for, because the
     * test compares the requested list as a whole.
     */
    private static final String[] ASKED = {"android.permission.WRITE_CONTACTS", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_CALL_LOG"};

    /**
     * setup() runs create, start and resume, so the permission check and the choice of tab have
     * already happened when this returns.
     */
    private static DialerMainActivity launch(String extra, String value) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(extra, value);
        return Robolectric.buildActivity(DialerMainActivity.class, intent).setup().get();
    }

    /** Taps the tab (none for 0) and answers the fragment that shows. */
    private static Fragment tap(DialerMainActivity activity, int tab) {
        if (tab != 0) {
            activity.findViewById(tab).performClick();
            // Fragment transactions run asynchronously, so the looper is idled before
            // content_frame is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Checks that only the tab TABS[only] shows its selected icon and a blue label. */
    private static void assertHighlighted(DialerMainActivity activity, int only) {
        for (int j = 0; j < TABS.length; j++) {
            ViewGroup tab = activity.findViewById(TABS[j]);
            // The icon is identified by the resource it was made from; a name ending in _selected
            // marks the highlighted tab.
            int icon = shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId();
            assertEquals(only == j, activity.getResources().getResourceEntryName(icon).endsWith("_selected"));
            // Child 1 is the label: 0xFF0079FF for the highlighted tab, opaque white for all the
            // others.
            assertEquals(only == j ? 0xFF0079FF : 0xFFFFFFFF, ((TextView) tab.getChildAt(1)).getCurrentTextColor());
        }
    }

    @Test
    public void startsOnKeypad() {
        DialerMainActivity activity = launch(null, null);
        assertEquals(FragmentDialer1.class, tap(activity, 0).getClass());
        assertHighlighted(activity, 4);
        assertEquals(View.GONE, activity.view_setting.getVisibility());
    }

    @Test
    public void permissionActivityOpensOnlyWhenAPermissionIsMissing() {
        // Robolectric grants no runtime permissions unless told to, so the first launch starts
        // PermissionActivity; once all five are granted, a second launch starts nothing.
        Intent started = shadowOf(launch(null, null)).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        assertNull(shadowOf(launch(null, null)).getNextStartedActivity());

        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(Arrays.asList(ASKED),
                Arrays.asList(shadowOf(prompt).getLastRequestedPermission().requestedPermissions));
        // Any answer finishes the prompt; a zero-filled result array means every permission was
        // granted.
        prompt.onRequestPermissionsResult(1, ASKED, new int[ASKED.length]);
        assertEquals(true, prompt.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragmentAndHighlightsOnlyItself() {
        DialerMainActivity activity = launch(null, null);
        Class<?>[] fragments = {Fragment_Favourite1.class, FragmentCallLogTemp.class, Fragment_contact1.class,
                Fragment_More.class, FragmentDialer1.class};
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = tap(activity, TABS[i]);
            assertEquals(fragments[i], fragment.getClass());
            assertHighlighted(activity, i);
            // Tapping the tab that is already shown must keep the same fragment instance.
            assertSame(fragment, tap(activity, TABS[i]));
        }
    }

    @Test
    public void actionViewRecentCallOpensRecents() {
        // The ActionView value recentCALL opens Recents, tab index 1; the value Contacts still
        // opens the keypad.
        DialerMainActivity activity = launch("ActionView", "recentCALL");
        assertEquals(FragmentCallLogTemp.class, tap(activity, 0).getClass());
        assertHighlighted(activity, 1);
        assertEquals(FragmentDialer1.class, tap(launch("ActionView", "Contacts"), 0).getClass());
    }

    @Test
    public void payloadComesFromTheExtraElseTheThemesApp() throws Exception {
        // The Payload extra comes first. With no extra and no themes app installed, the payload is
        // null and a toast reads Something wrong.
        assertEquals("extra", launch("Payload", "extra").getNewPayload());
        assertNull(launch(null, null).getNewPayload());
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());

        Context app = RuntimeEnvironment.getApplication();
        PackageInfo themes = new PackageInfo();
        themes.packageName = "com.dorrario.hd.themes";
        themes.applicationInfo = new ApplicationInfo();
        themes.applicationInfo.dataDir = app.getDataDir() + "/themes";
        shadowOf(app.getPackageManager()).installPackage(themes);
        app.createPackageContext(themes.packageName, 0).getSharedPreferences("CallScreenDesignIN", 0).edit()
                .putString("Payload", "themes").commit();
        // Without the extra, the payload is read from the themes package's CallScreenDesignIN
        // preferences under the key Payload.
        assertEquals("themes", launch(null, null).getNewPayload());
    }

    @Test
    public void keypadHandsTheTypedNumberToThePhone() {
        DialerMainActivity activity = launch(null, null);
        View dialer = tap(activity, 0).getView();
        // The launch may have started PermissionActivity, so the queue is cleared before checking
        // that a call with an empty number starts nothing.
        shadowOf(activity).clearNextStartedActivities();
        dialer.findViewById(R.id.call).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_number), ShadowToast.getTextOfLatestToast());

        ViewGroup keys = dialer.findViewById(R.id.keys);
        // Each index is a position in the keys string; seven keys and one delete leave the six
        // characters that the dial URI must carry.
        for (int key : new int[]{0, 1, 11, 9, 10, 8, 8}) {
            keys.getChildAt(key).performClick();
        }
        dialer.findViewById(R.id.delete).performClick();
        dialer.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.fromParts("tel", "12#*09", null), dial.getData());
    }

    @Test
    public void listTabsShowThePhonesRows() {
        // Each authority gets its own TableProvider, so contacts and calls are separate tables
        // with the same columns.
        TableProvider contacts = Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        contacts.add("Bob", 0, null, null, null);
        // Only Alice is starred, so the favourites selection matches her alone, while the contacts
        // tab lists both, sorted by name.
        contacts.add("Alice", 1, null, null, null);
        TableProvider calls = Robolectric.setupContentProvider(TableProvider.class, CallLog.AUTHORITY);
        calls.add(null, null, "555", "Old", 100);
        // The dates let the call log's default sort, newest date first, put 777 above 555.
        calls.add(null, null, "777", "New", 200);

        DialerMainActivity activity = launch(null, null);
        assertEquals(Arrays.asList("Alice", "Bob"), rows(tap(activity, R.id.con_main)));
        assertEquals(Arrays.asList("Alice"), rows(tap(activity, R.id.fav_main)));
        assertEquals(Arrays.asList("777 New", "555 Old"), rows(tap(activity, R.id.rec_main)));
    }

    private static List<String> rows(Fragment fragment) {
        ListFragment list = (ListFragment) fragment;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getListAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getListAdapter().getView(i, null, list.getListView());
            // Joins text1 and text2; trim removes the trailing space that the one-column tabs
            // leave.
            rows.add((((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText()).trim());
        }
        return rows;
    }

    /** The phone's contacts or call log provider: one in-memory table that does the query for real. */
    public static class TableProvider extends ContentProvider {
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // One set of columns serves both providers: display_name and starred for contacts, and
            // number, name and date for the call log, which are the names the ContactsContract and
            // CallLog constants use.
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, display_name, starred INTEGER, number, name, date)");
            return true;
        }

        void add(Object... values) {
            // Values go in column order, with null for the other provider's columns.
            db.execSQL("INSERT INTO t (display_name, starred, number, name, date) VALUES (?, ?, ?, ?, ?)", values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The fragment's selection, arguments and sort order go straight to SQLite; a null
            // projection returns every column, including _id.
            return db.query("t", projection, selection, args, null, null, order);
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
