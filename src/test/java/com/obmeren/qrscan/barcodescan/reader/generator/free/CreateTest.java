/*
 * Drives the create flow under Robolectric. A test opens Main2Activity on the Create screen, taps
 * a row in a create list and follows the recorded intents to the entry screen and then to
 * CreateResultActivity. It checks the stored database row and that the stored PNG scans back to
 * the stored content. Shared helpers find pages, lay out list rows, fill fields, count created
 * rows and decode images with ScanFragment's image scanner. Where rows may already exist, a test
 * compares counts before and after instead of expecting zero.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_BarCode;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Clipboard;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Contact;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Email;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_MeCard;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Message;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Phone;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Text;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Url;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Wifi;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.BarCode_Option_Fragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.Qrcode_Options.QrCode_Option_Fragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.CreateFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Creating codes from Main2Activity's Create screen: the nine QR kinds, the ten barcode formats,
 * and saving and sharing the image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {

    /**
     * The ACTIVITY extra set to Create must open CreateFragment with the create title; both are
     * asserted before any caller relies on them.
     */
    static Main2Activity startCreate() {
        Main2Activity main = MainScreenTest.startMain(
                new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("ACTIVITY", "Create"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CreateFragment);
        assertEquals(main.getString(R.string.create), main.getSupportActionBar().getTitle());
        return main;
    }

    /**
     * Pages live in the screen fragment's child manager, not the activity's, so the search goes
     * one level down; the first page of the wanted class is returned.
     */
    static <T extends Fragment> T page(Main2Activity main, Class<T> type) {
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out as far as the row and returns the row's view. */
    static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows that fit; scrolling first and then measuring and laying out
        // at 320 by 470 pixels gets the row at this position bound so its view holder can be
        // found.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row with this name in a create list and returns the screen it opens. */
    static Intent tapOption(Main2Activity main, Fragment page, String name) {
        RecyclerView list = page.getView().findViewById(R.id.create_item_list);
        // Rows are matched by their visible name, so renaming an option's string breaks this
        // lookup.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                row.performClick();
                // Robolectric records the start instead of opening the screen; the caller builds
                // the next activity from this intent.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no option " + name);
    }

    static String decode(byte[] png) {
        // A null result means the scanner found nothing readable in the image, which callers
        // compare against.
        Result result = new ScanFragment().scanQRBarcodeImage(BitmapFactory.decodeByteArray(png, 0, png.length));
        return result == null ? null : result.getText();
    }

    static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static int createdCount() {
        // Counts rows of the created table only; the cursor is closed by try-with-resources.
        try (Cursor cursor = new Databasehandlerclass(RuntimeEnvironment.getApplication()).get_all_generate_data()) {
            return cursor.getCount();
        }
    }

    @Test
    public void qrKindFromTapToResultImage() {
        Main2Activity main = startCreate();
        // Tapping the Text option opens Enter_Text with type Text and finishes Main2Activity, as
        // the next three checks show.
        Intent entry = tapOption(main, page(main, QrCode_Option_Fragment.class), "Text");
        assertEquals(Enter_Text.class.getName(), entry.getComponent().getClassName());
        assertEquals("Text", entry.getStringExtra("type"));
        assertTrue(main.isFinishing());

        Enter_Text enter = Robolectric.buildActivity(Enter_Text.class, entry).setup().get();
        // Next with the field empty must set an error and store nothing.
        shadowOf(enter).clickMenuItem(R.id.next);
        assertNotNull(((EditText) enter.findViewById(R.id.text_edit)).getError());
        assertEquals(0, createdCount());

        set(enter, R.id.text_edit, "hello qr");
        shadowOf(enter).clickMenuItem(R.id.next);
        Intent shown = shadowOf(enter).getNextStartedActivity();
        assertEquals(CreateResultActivity.class.getName(), shown.getComponent().getClassName());
        // Columns by index are 1 title, 2 type, 3 data and 4 image; for text, the title and the
        // data are both the typed text.
        try (Cursor cursor = new Databasehandlerclass(enter).get_all_generate_data()) {
            assertTrue(cursor.moveToLast());
            assertEquals("hello qr", cursor.getString(1));
            assertEquals("Text", cursor.getString(2));
            assertEquals("hello qr", cursor.getString(3));
            // The stored PNG must scan back to the same text, so the image and the data column
            // agree.
            assertEquals("hello qr", decode(cursor.getBlob(4)));
        }

        CreateResultActivity result = Robolectric.buildActivity(CreateResultActivity.class, shown).setup().get();
        // Scans the bitmap the result screen displays, not only the stored bytes.
        Bitmap image = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.generatecode_image)).getDrawable()).getBitmap();
        assertEquals("hello qr", new ScanFragment().scanQRBarcodeImage(image).getText());

        // Up from the result screen leads back to the entry screen of the same kind, with type
        // carried again.
        result.onSupportNavigateUp();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(Enter_Text.class.getName(), again.getComponent().getClassName());
        assertEquals("Text", again.getStringExtra("type"));
    }

    @Test
    public void backFromAnEntryScreenReturnsToCreate() {
        Enter_Url enter = Robolectric.buildActivity(Enter_Url.class).setup().get();
        enter.onBackPressed();
        Intent back = shadowOf(enter).getNextStartedActivity();
        // Back from an entry screen starts Main2Activity with ACTIVITY set to Create and finishes
        // the entry screen.
        assertEquals(Main2Activity.class.getName(), back.getComponent().getClassName());
        assertEquals("Create", back.getStringExtra("ACTIVITY"));
        assertTrue(enter.isFinishing());
    }

    /** Fills the fields, taps Next and returns the stored content after checking its image. */
    private static String create(Class<? extends Activity> kind, String type, int firstField, Object... fields) {
        // fields alternates a view id and its text, for example R.id.phone_edit then "123";
        // firstField is the field expected to carry the error after an empty Next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), kind).putExtra("type", type);
        Activity enter = Robolectric.buildActivity(kind, intent).setup().visible().get();
        int before = createdCount();
        shadowOf(enter).clickMenuItem(R.id.next);
        // An empty Next must flag the first field and leave the row count unchanged.
        assertNotNull(((EditText) enter.findViewById(firstField)).getError());
        assertEquals(before, createdCount());
        // Steps by two over the id and text pairs.
        for (int i = 0; i < fields.length; i += 2) {
            set(enter, (Integer) fields[i], (String) fields[i + 1]);
        }
        shadowOf(enter).clickMenuItem(R.id.next);
        Intent shown = shadowOf(enter).getNextStartedActivity();
        assertEquals(CreateResultActivity.class.getName(), shown.getComponent().getClassName());
        try (Cursor cursor = new Databasehandlerclass(enter).get_all_generate_data()) {
            assertTrue(cursor.moveToLast());
            // The CREAT_LIST extra carries the new code; its first item's title must match the
            // stored title.
            assertEquals(cursor.getString(1), ((java.util.List<com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_GetSet_Data>)
                    shown.getSerializableExtra("CREAT_LIST")).get(0).getTitle());
            assertEquals(type, cursor.getString(2));
            // Whatever content a kind builds, its image must decode to exactly that string, which
            // is then returned.
            assertEquals(cursor.getString(3), decode(cursor.getBlob(4)));
            return cursor.getString(3);
        }
    }

    private static ParsedResult parse(String content) {
        // ZXing's parser turns built content back into typed fields, so structured kinds are
        // checked field by field rather than by exact string.
        return ResultParser.parseResult(new Result(content, null, null, BarcodeFormat.QR_CODE));
    }

    @Test
    public void eachQrKindBuildsItsContent() {
        assertEquals("plain text", create(Enter_Text.class, "Text", R.id.text_edit, R.id.text_edit, "plain text"));
        assertEquals("https://example.org", create(Enter_Url.class, "Website", R.id.url_edit, R.id.url_edit, "https://example.org"));
        assertEquals("tel:5551234", create(Enter_Phone.class, "Phone", R.id.phone_edit, R.id.phone_edit, "5551234"));
        // Spaces in the e-mail subject and body are encoded as %20 in the mailto content.
        assertEquals("mailto:a@b.org?subject=Hi%20there&body=See%20you", create(Enter_Email.class, "E-mail", R.id.email_edit,
                R.id.email_edit, "a@b.org", R.id.subject_edit, "Hi there", R.id.body_edit, "See you"));

        SMSParsedResult sms = (SMSParsedResult) parse(create(Enter_Message.class, "SMS", R.id.phone_edit,
                R.id.phone_edit, "123", R.id.message_edit, "hi there"));
        assertEquals("123", sms.getNumbers()[0]);
        assertEquals("hi there", sms.getBody());

        // The password holds a space and a semicolon, which must come back whole from the parser;
        // the encryption read back is WPA/WPA2.
        WifiParsedResult wifi = (WifiParsedResult) parse(create(Enter_Wifi.class, "WIFI", R.id.ssid,
                R.id.ssid, "Home", R.id.pass, "a b;c"));
        assertEquals("Home", wifi.getSsid());
        assertEquals("a b;c", wifi.getPassword());
        assertEquals("WPA/WPA2", wifi.getNetworkEncryption());

        AddressBookParsedResult contact = (AddressBookParsedResult) parse(create(Enter_Contact.class, "Contact",
                R.id.firstname_edit, R.id.firstname_edit, "John", R.id.lastname_edit, "Doe", R.id.phone_edit, "555"));
        // Contact content parses to first and last name joined by a space.
        assertEquals("John Doe", contact.getNames()[0]);
        assertEquals("555", contact.getPhoneNumbers()[0]);

        // The address holds a ';' and the company an '&', and both must come back unchanged
        // through the MeCard content.
        AddressBookParsedResult card = (AddressBookParsedResult) parse(create(Enter_MeCard.class, "MeCard",
                R.id.firstname_edit, R.id.firstname_edit, "Ann", R.id.lastname_edit, "Lee", R.id.phone_edit, "777",
                R.id.email_edit, "ann@lee.org", R.id.url_edit, "https://lee.org", R.id.adress_edit, "1 Main St; Town",
                R.id.birthday_edit, "1 Jan 2000", R.id.company_edit, "Lee & Co"));
        assertEquals("Ann Lee", card.getNames()[0]);
        assertEquals("777", card.getPhoneNumbers()[0]);
        assertEquals("ann@lee.org", card.getEmails()[0]);
        assertEquals("1 Main St; Town", card.getAddresses()[0]);
        assertEquals("Lee & Co", card.getOrg());
        assertEquals("20000101", card.getBirthday());

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip on the clipboard pre-fills Enter_Clipboard's text field; clearing it afterwards
        // lets the next screen start empty, so create's empty-Next check holds.
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "from the clipboard"));
        Enter_Clipboard prefilled = Robolectric.buildActivity(Enter_Clipboard.class).setup().get();
        assertEquals("from the clipboard", ((EditText) prefilled.findViewById(R.id.text_edit)).getText().toString());
        clipboard.clearPrimaryClip();
        assertEquals("copied", create(Enter_Clipboard.class, "Clipboard", R.id.text_edit, R.id.text_edit, "copied"));

        Enter_Clipboard tooLong = Robolectric.buildActivity(Enter_Clipboard.class).setup().get();
        set(tooLong, R.id.text_edit, new String(new char[3000]).replace('\0', 'x'));
        int before = createdCount();
        shadowOf(tooLong).clickMenuItem(R.id.next);
        assertEquals("Too long for a QR code", ((EditText) tooLong.findViewById(R.id.text_edit)).getError().toString());
        assertNull(shadowOf(tooLong).getNextStartedActivity());
        assertEquals(before, createdCount());
    }

    @Test
    public void barcodeFormatsSetTheirLimitsAndRefuseAWrongLength() {
        Main2Activity main = startCreate();
        BarCode_Option_Fragment barcodes = page(main, BarCode_Option_Fragment.class);
        String[] formats = {"AZTEC", "CODABAR", "CODE_39", "CODE_128", "DATA_MATRIX", "EAN_8", "EAN_13", "ITF", "PDF_417", "UPC_A"};
        // limits[i] belongs to formats[i] as min-max and input kind, read from Enter_BarCode's
        // static fields after each tap; EAN_8, for example, needs exactly 7 digits.
        String[] limits = {"0-1000 both", "0-16 number", "0-25 number", "0-128 both", "0-1000 both", "7-7 number",
                "12-12 number", "14-14 number", "0-1000 both", "11-11 number"};
        for (int i = 0; i < formats.length; i++) {
            Intent entry = tapOption(main, barcodes, formats[i]);
            assertEquals(Enter_BarCode.class.getName(), entry.getComponent().getClassName());
            assertEquals(formats[i], entry.getStringExtra("format"));
            // The tap sets static fields on Enter_BarCode, so they hold the last tapped format
            // until the next tap.
            assertEquals(formats[i], Enter_BarCode.barcodeformat.name());
            assertEquals(limits[i], Enter_BarCode.minlenght + "-" + Enter_BarCode.maxlength + " " + Enter_BarCode.inputtype);
        }

        tapOption(main, barcodes, "CODE_128");
        // Built without an intent, the entry screen uses the statics from the preceding CODE_128
        // tap: text input and 0 to 128 characters.
        Enter_BarCode text = Robolectric.buildActivity(Enter_BarCode.class).setup().get();
        EditText textField = text.findViewById(R.id.id_edit);
        assertEquals(InputType.TYPE_CLASS_TEXT, textField.getInputType());
        assertEquals("Between 0 to 128 characters long", textField.getHint().toString());
        // "café" fits the length but is refused with the format error, and nothing is started.
        textField.setText("café");
        shadowOf(text).clickMenuItem(R.id.next);
        assertEquals("Please Enter the Correct Format", textField.getError().toString());
        assertNull(shadowOf(text).getNextStartedActivity());

        Intent entry = tapOption(main, barcodes, "EAN_8");
        Enter_BarCode enter = Robolectric.buildActivity(Enter_BarCode.class, entry).setup().get();
        EditText field = enter.findViewById(R.id.id_edit);
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
        assertEquals("ID must be 7 characters long", field.getHint().toString());
        // Three digits where seven are required are refused, and nothing is stored.
        field.setText("123");
        shadowOf(enter).clickMenuItem(R.id.next);
        assertEquals("Please Enter the Correct Format", field.getError().toString());
        assertEquals(0, createdCount());

        // Seven digits are accepted; the image decodes to eight because EAN-8 adds a check digit:
        // 1·3+2+3·3+4+5·3+6+7·3 = 60, so the check digit is 0.
        field.setText("1234567");
        shadowOf(enter).clickMenuItem(R.id.next);
        Intent shown = shadowOf(enter).getNextStartedActivity();
        // For EAN_8 the result screen gets FORMATE_TYPE Product ID.
        assertEquals("Product ID", shown.getStringExtra("FORMATE_TYPE"));
        try (Cursor cursor = new Databasehandlerclass(enter).get_all_generate_data()) {
            assertTrue(cursor.moveToLast());
            assertEquals("EAN_8", cursor.getString(2));
            assertEquals("12345670", decode(cursor.getBlob(4)));
        }
        CreateResultActivity result = Robolectric.buildActivity(CreateResultActivity.class, shown).setup().get();
        // Back from the result returns to Enter_BarCode with the same format extra.
        result.onBackPressed();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(Enter_BarCode.class.getName(), again.getComponent().getClassName());
        assertEquals("EAN_8", again.getStringExtra("format"));
    }

    /**
     * Depth-first search returning the first EditText in the tree, or null when there is none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the save item, types the name and confirms. */
    static void save(Activity screen, String name) {
        shadowOf(screen).clickMenuItem(R.id.save);
        // The save item opens a dialog; the typed name is confirmed with the positive button, and
        // the looper is idled so the save work and its toast run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        MainScreenTest.button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saving under a typed name, then sharing, on both screens that show a created code. */
    static void checkSaveAndShare(Class<? extends Activity> type, Intent intent) throws Exception {
        // Saved and shared images go to the QR Code folder on external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "QR Code");
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Empties and removes the folder so the run starts with no folder there.
        File[] left = folder.listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            assertTrue(left[i].delete());
        }
        folder.delete();
        // A plain file with the folder's name blocks creating the folder, so sharing must fail
        // with a toast and start nothing.
        assertTrue(folder.createNewFile());
        screen.findViewById(R.id.share_tv).performClick();
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Removes the blocking file so later saves can create the folder.
        assertTrue(folder.delete());

        // A name of only a space is refused with a toast, and nothing is started.
        save(screen, " ");
        assertEquals("Please enter file name.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.share_tv).performClick();
        // Sharing goes through a chooser; the actual send intent is its EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's provider, with authority package name plus
        // .provider; the shared file is named after the code's date string.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", stream.getAuthority());
        String shared = new File(folder, "01-Jan-2026 10:00:00 AM.png").getPath();
        assertTrue(stream.getPath().endsWith("/QR Code/01-Jan-2026 10:00:00 AM.png"));
        assertTrue(new File(shared).exists());

        // Saving under a name writes name.png, returns to the Create screen and finishes this
        // screen.
        save(screen, "mycode");
        File saved = new File(folder, "mycode.png");
        assertTrue(saved.exists());
        assertEquals("hello", decode(java.nio.file.Files.readAllBytes(saved.toPath())));
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), back.getComponent().getClassName());
        assertEquals("Create", back.getStringExtra("ACTIVITY"));
        assertTrue(screen.isFinishing());
        assertTrue(saved.delete());
    }

    @Test
    public void createdImageIsSavedUnderItsNameAndShared() throws Exception {
        Enter_Text enter = Robolectric.buildActivity(Enter_Text.class, new Intent().putExtra("type", "Text")).setup().get();
        // The PNG comes from Enter_Text's own generator, so both result screens get a real QR
        // image of "hello".
        byte[] png = enter.generateQRimage("hello");
        java.util.ArrayList<com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_GetSet_Data> list = new java.util.ArrayList<>();
        list.add(new com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_GetSet_Data(
                "hello", "Text", "hello", png, "01-Jan-2026 10:00:00 AM", 0));
        // CreateResultActivity takes the code as a one-item CREAT_LIST, while
        // CreateHistoryResultpage takes the data, date and image as separate extras.
        checkSaveAndShare(CreateResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateResultActivity.class)
                .putExtra("FORMATE_TYPE", "Text").putExtra("CREAT_LIST", list));
        checkSaveAndShare(CreateHistoryResultpage.class, new Intent(RuntimeEnvironment.getApplication(), CreateHistoryResultpage.class)
                .putExtra("FORMATE_TYPE", "Text").putExtra("DATA", "hello").putExtra("DATE", "01-Jan-2026 10:00:00 AM")
                .putExtra("IMAGE", png));
    }
}
