/*
 * Robolectric tests for Main2Activity and the other activities in the manifest: navigation by
 * bottom bar and drawer, the rating, share and more-apps entries, the settings switches and
 * product domain, the language table, back and up handling, the tab chooser and the version check.
 * startMain and button are shared with other test classes. Tests act through the views, the drawer
 * menu and dialogs taken from ShadowDialog.getLatestDialog, then check started intents, shared
 * preferences and finishing state. Preferences written earlier in a test stay visible to its later
 * steps, and several checks depend on that.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.CreateFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.HistoryFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.ScanFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.SettingFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Main2Activity's navigation, settings, language and rating, back on every screen, and the
 * screens that only the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * The default intent names Main2Activity explicitly and carries no extras.
     */
    static Main2Activity startMain() {
        return startMain(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
    }

    /** Main2Activity with the permissions it asks for at its start already granted. */
    static Main2Activity startMain(Intent intent) {
        // The grants come before the activity is built, so its start-up permission checks already
        // find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start and resume, and visible attaches the window so views can take
        // clicks; the idle then runs the fragment commits queued during start-up.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * performIdentifierAction calls the drawer's item listener as if the entry were tapped,
     * without opening the drawer.
     */
    private static void drawer(Main2Activity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertScreen(Main2Activity main, Class<?> screen, int title) {
        assertTrue(screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frame_container)));
        assertEquals(main.getString(title), main.getSupportActionBar().getTitle());
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Handles both AppCompat and framework AlertDialogs, so callers need not know which kind a
     * screen shows; any other dialog class fails the cast.
     */
    static View button(Dialog dialog, int which) {
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
    }

    /**
     * Uses the same AppCompat-or-framework split as button, for the single-choice list.
     */
    private static ListView list(Dialog dialog) {
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
    }

    /** Taps a single-choice entry (or none, with -1) and then a button. */
    private static void choose(Dialog dialog, int item, int which) {
        // With -1 nothing is tapped, so the button acts on whatever the dialog has preselected.
        if (item >= 0) {
            list(dialog).performItemClick(null, item, item);
        }
        button(dialog, which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomBarAndDrawerSwitchScreens() {
        Main2Activity main = startMain();
        BottomNavigationView bar = main.findViewById(R.id.navigation);
        // The three arrays run in parallel: entry i is selected, then screens[i] and titles[i] are
        // expected. The same ids are then sent through the drawer.
        int[] ids = {R.id.nav_create, R.id.nav_history, R.id.nav_setting, R.id.nav_scan};
        Class<?>[] screens = {CreateFragment.class, HistoryFragment.class, SettingFragment.class, ScanFragment.class};
        int[] titles = {R.string.create, R.string.history, R.string.settings, R.string.app_name};
        for (int i = 0; i < ids.length; i++) {
            bar.setSelectedItemId(ids[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertScreen(main, screens[i], titles[i]);
        }
        for (int i = 0; i < ids.length; i++) {
            drawer(main, ids[i]);
            assertScreen(main, screens[i], titles[i]);
        }
        // After the drawer pass, the bar reports nav_setting as its selection.
        assertEquals(R.id.nav_setting, bar.getSelectedItemId());

        // The toolbar's rate_us item uses an ImageView as its action view, and that view carries
        // an animation; clicking it opens the rating dialog, found by its first star.
        ImageView star = (ImageView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.rate_us).getActionView();
        assertNotNull(star.getAnimation());
        star.performClick();
        assertNotNull(latest().findViewById(R.id.iv_star_1));
    }

    @Test
    public void ratingLeadsToContactOrStore() {
        Main2Activity main = startMain();
        String store = "market://details?id=" + main.getPackageName();
        int[] stars = {R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5};
        // For each star count n from 1 to 5, the dialog is opened again. OK with no star keeps it
        // open and starts nothing. With a star chosen, OK closes it: n = 1 to 3 leads to a second
        // dialog whose l_ok sends a SENDTO mailto intent, and n = 4 or 5 opens the store URI.
        for (int n = 1; n <= 5; n++) {
            drawer(main, R.id.nav_rate_us);
            Dialog rating = latest();
            rating.findViewById(R.id.ll_ok).performClick();
            assertTrue(rating.isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());

            rating.findViewById(stars[n - 1]).performClick();
            rating.findViewById(R.id.ll_ok).performClick();
            assertFalse(rating.isShowing());
            if (n < 4) {
                latest().findViewById(R.id.l_ok).performClick();
                Intent mail = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_SENDTO, mail.getAction());
                assertTrue(mail.getDataString().startsWith("mailto:"));
            } else {
                assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
            }
        }

        String web = "http://play.google.com/store/apps/details?id=" + main.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities(true), startActivity throws for an intent nothing resolves. The
        // store URI has no resolver, while the web URL has the one registered above, so a 4-star
        // rating is expected to end on the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer(main, R.id.nav_rate_us);
        latest().findViewById(R.id.iv_star_4).performClick();
        latest().findViewById(R.id.ll_ok).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAppAndMoreApps() {
        Main2Activity main = startMain();
        drawer(main, R.id.nav_share_app);
        // The share entry starts a chooser, and the SEND intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        drawer(main, R.id.nav_more_apps);
        assertEquals(AppConstants.developer_id_link, shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Reads switch1 to switch4 in order, so the array's positions match the preference keys
     * checked below.
     */
    private static boolean[] switches(View screen) {
        int[] ids = {R.id.switch1, R.id.switch2, R.id.switch3, R.id.switch4};
        boolean[] states = new boolean[4];
        for (int i = 0; i < 4; i++) {
            states[i] = ((Switch) screen.findViewById(ids[i])).isChecked();
        }
        return states;
    }

    /** The four switches and the product domain, on the settings screen's view. */
    private static void checkSettings(View screen) {
        // Shared by the settings fragment and SettingActivity, so both must use the same defaults,
        // keys and product-dialog behaviour.
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences product = app.getSharedPreferences("PRODUCT_SEARCH", Context.MODE_PRIVATE);
        // At the start only switch2 is on; one click on each switch flips all four.
        assertEquals("[false, true, false, false]", java.util.Arrays.toString(switches(screen)));
        for (int id : new int[]{R.id.switch1, R.id.switch2, R.id.switch3, R.id.switch4}) {
            screen.findViewById(id).performClick();
        }
        // Each getBoolean default is the opposite of the value expected, so a missing write fails
        // instead of passing through the default.
        assertEquals("true false true true", prefs.getBoolean("OPENLINK", false) + " " + prefs.getBoolean("VIBRATE", true)
                + " " + prefs.getBoolean("BEEP", false) + " " + prefs.getBoolean("COPY", false));

        screen.findViewById(R.id.product_relative_layout).performClick();
        // Choosing entry 11 and confirming stores 11 under PRODUCT and ".co.uk" under PRODUCTS. A
        // later cancel after tapping entry 2, and a confirm with no tap, both leave those values
        // as they were.
        choose(latest(), 11, DialogInterface.BUTTON_POSITIVE);
        assertEquals("11 .co.uk", product.getInt("PRODUCT", 0) + " " + product.getString("PRODUCTS", null));
        screen.findViewById(R.id.product_relative_layout).performClick();
        choose(latest(), 2, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("11 .co.uk", product.getInt("PRODUCT", 0) + " " + product.getString("PRODUCTS", null));
        screen.findViewById(R.id.product_relative_layout).performClick();
        choose(latest(), -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("11 .co.uk", product.getInt("PRODUCT", 0) + " " + product.getString("PRODUCTS", null));
    }

    @Test
    public void settingsPersistAndShowAgain() {
        Main2Activity main = startMain();
        BottomNavigationView bar = main.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        checkSettings(main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView());

        // Leaving the settings tab and coming back rebuilds its view, which must then read back
        // the saved states instead of the defaults.
        bar.setSelectedItemId(R.id.nav_scan);
        bar.setSelectedItemId(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        View again = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals("[true, false, true, true]", java.util.Arrays.toString(switches(again)));
    }

    @Test
    public void languageTableSavesAppliesAndRestarts() {
        // Codes in the order the language dialog lists them, so choosing row i must save index i
        // and code codes[i].
        String[] codes = {"ar", "hr", "cs", "nl", "en", "fil", "fr", "de", "in", "it", "ko", "ms", "pl", "pt", "ru", "sr",
                "sk", "sl", "es", "sv", "th", "tr", "vi"};
        SharedPreferences language = RuntimeEnvironment.getApplication().getSharedPreferences("SELECT_LANGUAGE", Context.MODE_PRIVATE);
        Main2Activity main = startMain();
        for (int i = 0; i < codes.length; i++) {
            drawer(main, R.id.nav_language);
            choose(latest(), i, DialogInterface.BUTTON_POSITIVE);
            assertEquals(i, language.getInt("LANGUAGE", -1));
            assertEquals(codes[i], language.getString("LANGUAGECODE", null));
            // Java's Locale may report Indonesian as "id" while the app saves "in", so the
            // reported language is mapped back before comparing.
            assertEquals(codes[i], main.getResources().getConfiguration().locale.getLanguage().replace("id", "in"));
        }
        // The last row chosen is index 22, so the saved name is "Vietnamese". Each choice restarts
        // Main2Activity and finishes the current one, and the first queued start is the one
        // checked.
        assertEquals("Vietnamese", language.getString("LANGUAGES", null));
        assertEquals(Main2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The new activity reads the saved language. Confirming with no tap keeps 22, Vietnamese
        // and vi, while choosing row 7 saves "de" and finishes this activity too.
        Main2Activity restarted = startMain();
        ((BottomNavigationView) restarted.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        View settings = restarted.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        settings.findViewById(R.id.language_relative_layout).performClick();
        choose(latest(), -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("22 Vietnamese vi", language.getInt("LANGUAGE", -1) + " " + language.getString("LANGUAGES", null)
                + " " + language.getString("LANGUAGECODE", null));
        settings.findViewById(R.id.language_relative_layout).performClick();
        choose(latest(), 7, DialogInterface.BUTTON_POSITIVE);
        assertEquals("de", language.getString("LANGUAGECODE", null));
        assertTrue(restarted.isFinishing());
    }

    /**
     * With toMain true, the next started intent must target Main2Activity; with false, either
     * nothing or another activity may start. In both cases the screen must be finishing.
     */
    private static void assertLeaves(Activity screen, boolean toMain) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(toMain, next != null && Main2Activity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backAndUpLeaveEachScreen() {
        Main2Activity main = startMain();
        // Back on Main2Activity finishes it without opening a new Main2Activity.
        main.onBackPressed();
        assertLeaves(main, false);

        Intent result = new Intent().putExtra("SCAN_RESULT", "x").putExtra("SCAN_FORMATE", "TEXT").putExtra("ICON", R.drawable.text_box);
        Activity scanResult = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        scanResult.onBackPressed();
        assertLeaves(scanResult, true);
        // A new instance is built because the first one is already finishing; up on
        // ScanResultActivity also returns to Main2Activity, while back on the history result
        // screen does not.
        scanResult = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        ((ScanResultActivity) scanResult).onSupportNavigateUp();
        assertLeaves(scanResult, true);
        Activity history = Robolectric.buildActivity(ScanHistoryResultActivity.class, result).setup().get();
        history.onBackPressed();
        assertLeaves(history, false);

        // These four screens are built with no extras; back and up each finish them without
        // starting Main2Activity.
        Class<?>[] plain = {ScannerActivity.class, SettingActivity.class, CreateQrcodeActivity.class, CreateHistoryResultpage.class};
        for (Class<?> type : plain) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) type).setup().get();
            screen.onBackPressed();
            assertLeaves(screen, false);
            screen = Robolectric.buildActivity((Class<Activity>) type).setup().get();
            ((androidx.appcompat.app.AppCompatActivity) screen).onSupportNavigateUp();
            assertLeaves(screen, false);
        }
    }

    @Test
    public void createQrcodeActivityOpensTheAskedTab() {
        // TabNumber is passed as the string "1" and opens page 1; without the extra, page 0 is
        // shown.
        Intent barcode = new Intent().putExtra("TabNumber", "1");
        CreateQrcodeActivity tabs = Robolectric.buildActivity(CreateQrcodeActivity.class, barcode).setup().get();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        assertEquals("QR Code", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Barcode", tabLayout.getTabAt(1).getText().toString());
        assertEquals(0, ((ViewPager) Robolectric.buildActivity(CreateQrcodeActivity.class).setup().get()
                .findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void settingActivityDoesItsJobsAndChecksTheVersion() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.lay_version).performClick();
        // Waits about two seconds in total (100 × 20 ms), idling the main looper each time so
        // anything the version lookup posts gets run; no dialog may appear.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(latest());
        // onPostExecute is called directly with chosen versions. The running app reports v1.0, so
        // "1.0" shows nothing, while "1.0.1" and "9.9" show an update dialog that names both
        // versions.
        settings.new GetVersionCode().onPostExecute("1.0");
        assertNull(latest());
        settings.new GetVersionCode().onPostExecute("1.0.1");
        assertEquals("Can You Update App You Using : v1.0 And Latest is : v1.0.1",
                ((TextView) latest().findViewById(R.id.txt_msg_version)).getText().toString());
        settings.new GetVersionCode().onPostExecute("9.9");
        TextView message = latest().findViewById(R.id.txt_msg_version);
        assertEquals("Can You Update App You Using : v1.0 And Latest is : v9.9", message.getText().toString());
        Dialog update = latest();
        // The update button closes the dialog and opens the store URI for this package.
        update.findViewById(R.id.btn_update).performClick();
        assertFalse(update.isShowing());
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());

        // android.R.id.content is the root of the activity's content, so checkSettings finds the
        // same switches and product row it uses on the fragment.
        checkSettings(settings.findViewById(android.R.id.content));
        Dialog shown = latest();
        // Once the activity is finishing, a late result must not show a new dialog, so the latest
        // dialog is still the same object.
        settings.finish();
        settings.new GetVersionCode().onPostExecute("9.9");
        assertSame(shown, latest());
    }
}
