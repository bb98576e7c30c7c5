/*
 * Drives the scan result screens under Robolectric. open builds a screen from the same extras a
 * scan sends, tap clicks one of four action slots and reads back the intent it started, and
 * checkActions runs one script of type-by-type expectations against a given result screen class.
 * The clipboard and Wi-Fi manager belong to the shared application, so later asserts see what
 * earlier taps left. A second test checks the open-link preference, which makes a URI result start
 * its link as soon as the screen is set up.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The result screen's action buttons for each type, and the open-link setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    /**
     * Puts every extra the result screen reads into the launch intent, then runs create, start and
     * resume through setup() so the buttons exist before any tap. The three detail extras are null
     * for types that carry none; ICON and DATE are fixed because no assertion here checks them.
     */
    static <T extends Activity> T open(Class<T> screen, String type, String result, String d1, String d2, String d3) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("SCAN_RESULT", result).putExtra("SCAN_FORMATE", type)
                .putExtra("SCAN_RESULT1", d1).putExtra("SCAN_RESULT2", d2).putExtra("SCAN_RESULT3", d3)
                .putExtra("ICON", R.drawable.text_box).putExtra("DATE", "01-Jan-2026 10:00:00 AM");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps action slot 1 to 4 and returns what it started, the chooser's target unwrapped. */
    static Intent tap(Activity screen, int slot) {
        // Slots are 1-based, so slot 1 maps to index 0; slot 0 or 5 would throw
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        screen.findViewById(ids[slot - 1]).performClick();
        // getNextStartedActivity removes the intent from the queue, so each tap is read once, and
        // a tap that only copies returns null.
        Intent started = shadowOf(screen).getNextStartedActivity();
        // When the screen wraps its intent in a chooser, the wrapped intent is returned so callers
        // can assert on the send itself.
        if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
            return started.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return started;
    }

    static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws NullPointerException if nothing was copied yet, so call it only after a copy
        // action.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The same actions on both result screens (the scan's and the history's). */
    static void checkActions(Class<? extends Activity> type) {
        Activity text = open(type, "TEXT", "a b&c", null, null, null);
        assertEquals("Text", label(text, R.id.scan_result_formate_TV));
        // The search query is form-encoded: "a b&c" becomes a+b%26c, with the space as + and & as
        // %26.
        assertEquals("http://www.google.com/#q=a+b%26c", tap(text, 1).getDataString());
        // Slot 2 on text copies instead of starting anything, hence the null and the clipboard
        // check right after.
        assertNull(tap(text, 2));
        assertEquals("a b&c", clipboard());
        Intent share = tap(text, 3);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("a b&c", share.getStringExtra(Intent.EXTRA_TEXT));

        Activity uri = open(type, "URI", "http://example.org", null, null, null);
        assertEquals("http://example.org", tap(uri, 1).getDataString());

        // The three detail extras hold the address, subject and body in that order; slot 2 passes
        // the address to a contact insert.
        Activity mail = open(type, "EMAIL_ADDRESS", "a@b.org", "a@b.org", "Hi", "Yo");
        Intent draft = tap(mail, 1);
        assertEquals(Intent.ACTION_SENDTO, draft.getAction());
        assertEquals("a@b.org", draft.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", draft.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("a@b.org", tap(mail, 2).getStringExtra(ContactsContract.Intents.Insert.EMAIL));

        Activity tel = open(type, "TEL", "tel:555", null, null, null);
        assertEquals(Intent.ACTION_DIAL, tap(tel, 1).getAction());
        assertEquals("tel:555", tap(tel, 2).getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // The number comes from the first detail extra and the body from the second; the raw
        // result "sms" plays no part in the smsto: address.
        Activity sms = open(type, "SMS", "sms", "123", "hello", null);
        Intent message = tap(sms, 1);
        assertEquals("smsto:123", message.getDataString());
        assertEquals("hello", message.getStringExtra("sms_body"));

        // The details arrive as security type, name, password, while the label lists name,
        // password, type.
        Activity wifi = open(type, "WIFI", "wifi", "WPA", "Home", "secret");
        assertEquals("Network: Home\nPassword: secret\nType: WPA", label(wifi, R.id.scan_result_TV));
        tap(wifi, 1);
        WifiManager wifiManager = (WifiManager) wifi.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The shadow WifiManager keeps joined networks in a list, so index 0 is this join and
        // index 1 the next one; SSID and key are stored wrapped in double quotes.
        WifiConfiguration joined = wifiManager.getConfiguredNetworks().get(0);
        assertEquals("\"Home\"", joined.SSID);
        assertEquals("\"secret\"", joined.preSharedKey);
        // Security type nopass with the password text "null" gives an open network with no
        // pre-shared key and key management NONE.
        tap(open(type, "WIFI", "wifi", "nopass", "Cafe", "null"), 1);
        WifiConfiguration open = wifiManager.getConfiguredNetworks().get(1);
        assertEquals("\"Cafe\"", open.SSID);
        assertNull(open.preSharedKey);
        assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // Slots 2 and 3 copy the name and then the password, each copy replacing the clip.
        tap(wifi, 2);
        assertEquals("Home", clipboard());
        tap(wifi, 3);
        assertEquals("secret", clipboard());
        assertEquals(Intent.ACTION_SEND, tap(wifi, 4).getAction());

        Activity contact = open(type, "ADDRESSBOOK", "John", "John Doe", "555", "j@d.org");
        Intent insert = tap(contact, 1);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("John Doe", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // Slot 2 on a contact dials the phone detail as a tel: URI.
        assertEquals("tel:555", tap(contact, 2).getDataString());

        Activity product = open(type, "PRODUCT", "96385074", null, null, null);
        assertEquals("http://www.google.com/search?tbm=shop&q=96385074", tap(product, 1).getDataString());
        // Storing .co.uk under PRODUCTS switches the shopping host to google.co.uk; the screen is
        // reopened so the new value is in place.
        RuntimeEnvironment.getApplication().getSharedPreferences("PRODUCT_SEARCH", Context.MODE_PRIVATE)
                .edit().putString("PRODUCTS", ".co.uk").commit();
        product = open(type, "PRODUCT", "96385074", null, null, null);
        assertEquals("http://www.google.co.uk/search?tbm=shop&q=96385074", tap(product, 1).getDataString());
        // Slot 2 on a product is a plain web search and stays on .com whatever the preference
        // holds.
        assertEquals("http://www.google.com/#q=96385074", tap(product, 2).getDataString());

        Activity other = open(type, "GEO", "geo:1,2", null, null, null);
        assertEquals("GEO", label(other, R.id.scan_result_formate_TV));
        // GEO gets no special handling: the label shows the raw type, slot 1 searches the text
        // with : as %3A and , as %2C, and slot 2 shares it.
        assertEquals("http://www.google.com/#q=geo%3A1%2C2", tap(other, 1).getDataString());
        assertEquals("geo:1,2", tap(other, 2).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachTypesButtonsSendTheirIntents() {
        checkActions(ScanResultActivity.class);
    }

    @Test
    public void openLinkSettingOpensAScannedLinkAtOnce() {
        ScanResultActivity off = open(ScanResultActivity.class, "URI", "http://example.org", null, null, null);
        // With OPENLINK unset, a URI result waits for a tap and setup starts nothing.
        assertNull(shadowOf(off).getNextStartedActivity());

        // Default preferences last for the whole test, so only screens opened after this commit
        // see the setting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("OPENLINK", true).commit();
        ScanResultActivity on = open(ScanResultActivity.class, "URI", "http://example.org", null, null, null);
        Intent opened = shadowOf(on).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.org", opened.getDataString());
    }
}
