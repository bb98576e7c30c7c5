/*
 * Robolectric tests that drive Main2Activity's History tab against the real Databasehandlerclass.
 * Each test first writes rows through the handler, then opens the screen and checks both pager
 * pages: row order, labels and icons, taps that start result screens, deleting one row through its
 * popup, clearing everything through the toolbar and a confirm dialog, and the empty layout's
 * refresh button. startHistory, deleteRow and clearAll wrap these gestures, and they idle the main
 * looper where queued work must run before anything is checked. MainScreenTest, CreateTest and
 * ScanResultTest supply the start-up, page, row and dialog-button helpers.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_Frag;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Text;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.HistoryGenerate.History_Fragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.HistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Both histories on Main2Activity's History screen: listed newest first, opened, deleted one by
 * one, cleared, and their empty state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    /**
     * Starts the app through MainScreenTest.startMain, so the start-up permissions are already
     * granted. It then moves to the history tab and checks that the tab is there, so every test
     * begins on a screen it has confirmed.
     */
    private static Main2Activity startHistory() {
        Main2Activity main = MainScreenTest.startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_history);
        // Fragment transactions committed by the navigation listener run on the main looper, so
        // without this idle findFragmentById would still return the earlier screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HistoryFragment);
        assertEquals(main.getString(R.string.history), main.getSupportActionBar().getTitle());
        return main;
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Robolectric's drawable shadow reports the resource id the drawable was loaded from, so
        // icons can be compared with R.drawable ids instead of pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the delete button of a row and then the popup's delete entry. */
    private static void deleteRow(View row) {
        row.findViewById(R.id.delete_Bt).performClick();
        // The popup is taken as the most recently shown one in the application, so the delete_Bt
        // click must come first; its rec entry carries out the deletion.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rec).performClick();
    }

    /** Taps the toolbar's clear action and confirms. */
    private static void clearAll(Main2Activity main) {
        // Goes through the menu item as if it were tapped, which opens a confirm dialog; the
        // positive button confirms, and the idle lets queued work finish before callers check the
        // list and the table.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        MainScreenTest.button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Cursor cursor) {
        // Try-with-resources closes each cursor the handler returns once its size has been read.
        try (Cursor rows = cursor) {
            return rows.getCount();
        }
    }

    @Test
    public void scanHistoryListsOpensDeletesAndClears() {
        Databasehandlerclass db = new Databasehandlerclass(RuntimeEnvironment.getApplication());
        // The rows are written in the order TEXT, URI, SMS, so a newest-first list puts SMS at
        // index 0, URI at 1 and TEXT at 2.
        db.addhistorydata("TEXT", "first", null, null, null, null, null, "01-Jan-2026 10:00:00 AM", R.drawable.text_box);
        db.addhistorydata("URI", "http://example.org", null, null, null, null, null, "01-Jan-2026 10:00:01 AM", R.drawable.web_box);
        db.addhistorydata("SMS", "sms", "123", "hi", null, null, null, "01-Jan-2026 10:00:02 AM", R.drawable.msg_box);
        Main2Activity main = startHistory();
        History_Fragment history = CreateTest.page(main, History_Fragment.class);
        RecyclerView list = history.getView().findViewById(R.id.history_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = CreateTest.row(list, 0);
        assertEquals("SMS", label(newest, R.id.data));
        // The datetxt view holds the scanned content ("sms"), not the timestamp.
        assertEquals("sms", label(newest, R.id.datetxt));
        assertEquals(R.drawable.msg_box, icon(newest));
        View link = CreateTest.row(list, 1);
        // The URI row is labelled "Web Link" rather than with its raw type, while the SMS row
        // keeps "SMS".
        assertEquals("Web Link", label(link, R.id.data));
        assertEquals(R.drawable.web_box, icon(link));

        // The extras carry the type, the third value written ("123") as SCAN_RESULT1, the row's
        // timestamp and its icon id.
        newest.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanHistoryResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SMS", opened.getStringExtra("SCAN_FORMATE"));
        assertEquals("123", opened.getStringExtra("SCAN_RESULT1"));
        assertEquals("01-Jan-2026 10:00:02 AM", opened.getStringExtra("DATE"));
        assertEquals(R.drawable.msg_box, opened.getIntExtra("ICON", 0));

        // Deleting the middle row moves "first" from index 2 to index 1, and the table count drops
        // to 2, so the delete reaches both the adapter and storage.
        deleteRow(link);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("first", label(CreateTest.row(list, 1), R.id.datetxt));
        assertEquals(2, count(db.get_all_Hdata()));

        clearAll(main);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, count(db.get_all_Hdata()));
        // Once both the list and the table are empty, no_history_layout is shown; its refresh
        // button starts a new Main2Activity and finishes this one.
        View empty = history.getView().findViewById(R.id.no_history_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.findViewById(R.id.refreshbtn).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void createdHistoryListsOpensDeletesAndClears() {
        // Enter_Text is built only for generateQRimage, which gives real image bytes that encode
        // "made"; all three rows store these same bytes.
        Enter_Text enter = Robolectric.buildActivity(Enter_Text.class).setup().get();
        byte[] png = enter.generateQRimage("made");
        Databasehandlerclass db = new Databasehandlerclass(RuntimeEnvironment.getApplication());
        db.adddata_create("made", "Text", "made", png, "01-Jan-2026 10:00:00 AM", 0);
        db.adddata_create("site", "Website", "https://example.org", png, "01-Jan-2026 10:00:01 AM", 0);
        // The EAN_8 row is written last, so it comes first, labelled "Product" with the
        // barcode_box icon.
        db.adddata_create("1234567", "EAN_8", "1234567", png, "01-Jan-2026 10:00:02 AM", 0);
        Main2Activity main = startHistory();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Create_Frag created = CreateTest.page(main, Create_Frag.class);
        RecyclerView list = created.getView().findViewById(R.id.create_recyler);
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = CreateTest.row(list, 0);
        assertEquals("Product", label(newest, R.id.data));
        assertEquals("1234567", label(newest, R.id.datetxt));
        assertEquals(R.drawable.barcode_box, icon(newest));
        View site = CreateTest.row(list, 1);
        assertEquals("Web Link", label(site, R.id.data));

        // Tapping a row's image shows a dialog, which is closed again before the row itself is
        // tapped.
        site.findViewById(R.id.img).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.dismiss();

        site.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateHistoryResultpage.class.getName(), opened.getComponent().getClassName());
        assertEquals("Website", opened.getStringExtra("FORMATE_TYPE"));
        // The result page is built from the intent that was started. Its image is decoded with the
        // scan code, and since every row stored an image of "made", the text read must be "made".
        CreateHistoryResultpage page = Robolectric.buildActivity(CreateHistoryResultpage.class, opened).setup().get();
        BitmapDrawable image = (BitmapDrawable) ((ImageView) page.findViewById(R.id.generatecode_image)).getDrawable();
        assertEquals("made", new com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.ScanFragment()
                .scanQRBarcodeImage(image.getBitmap()).getText());

        // The permission callback is fed request code 123 with empty arrays before the delete, so
        // that path runs with no grant results.
        created.onRequestPermissionsResult(123, new String[0], new int[0]);
        deleteRow(site);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, count(db.get_all_generate_data()));

        clearAll(main);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, count(db.get_all_generate_data()));
        // This page's empty layout is create_list_layout; its refresh starts an intent whose
        // ACTIVITY extra is "Create" and finishes Main2Activity.
        View empty = created.getView().findViewById(R.id.create_list_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.findViewById(R.id.refreshbtn).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals("Create", create.getStringExtra("ACTIVITY"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void clearActionShowsOnHistoryOnly() {
        Main2Activity main = startHistory();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The clear action is visible on the history screen and is hidden again once the create or
        // scan tab is chosen.
        assertTrue(menu.findItem(R.id.action_settings).isVisible());
        BottomNavigationView bar = main.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.nav_create);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
        bar.setSelectedItemId(R.id.nav_scan);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
    }

    @Test
    public void historyResultScreenHasTheScanResultActions() {
        // Applies the same action checks that ScanResultTest runs, this time to the history result
        // screen.
        ScanResultTest.checkActions(ScanHistoryResultActivity.class);
    }
}
