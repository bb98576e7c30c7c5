/*
 * Runs Main2Activity and ScannerActivity under Robolectric with native graphics, so ZXing can draw
 * and decode real bitmaps and NV21 frames. setUp registers a back and a front camera. startMain
 * grants permissions and idles the main looper, and scanner finds the CustomScannerView and waits
 * for its camera. Camera frames, gallery pictures or ready-made results are then fed to the
 * screen. Outcomes are read from the next started intent's extras, from the row count of the
 * Databasehandlerclass history table, and from the preferences, clipboard, shadow vibrator and
 * tone generator the scanner settings affect.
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
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;
import com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments.ScanFragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.CustomScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * Scanning from Main2Activity's Scan screen: a camera frame, a gallery picture, the scanner
 * controls and the settings the scanner obeys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * Set in setUp for every test; the permission grants, system services and preferences all go
     * through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Ids 0 and 1 are the back and front cameras; the reverse test expects id 1 to be the last
        // camera opened.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    private Main2Activity startMain(boolean cameraGranted) {
        // Permissions must be granted before the build, because the screen checks them during
        // setup and asks for them if missing.
        if (cameraGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().visible().get();
        // Runs main-thread work queued during setup before any test looks up views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static ScanFragment scanFragment(Main2Activity main) {
        // Expects a ScanFragment in frame_container; any other fragment there makes the cast throw
        // ClassCastException.
        return (ScanFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static CustomScannerView scanner(Main2Activity main) throws InterruptedException {
        return scanner(scanFragment(main).getView());
    }

    private static CustomScannerView scanner(View screen) throws InterruptedException {
        ViewGroup frame = screen.findViewById(R.id.content_frame);
        // Expects the scanner view as the first child of content_frame.
        CustomScannerView scanner = (CustomScannerView) frame.getChildAt(0);
        awaitCamera(scanner, null);
        return scanner;
    }

    /** The library opens the camera on its own thread and hands it over on the main thread. */
    private static Camera awaitCamera(CustomScannerView scanner, Camera old) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper
        // each round so the camera handed over on it can arrive. Passing the previous camera makes
        // it wait for a different instance after a switch.
        for (int i = 0; i < 500 && (scanner.getCamera() == null || scanner.getCamera() == old); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no camera has appeared by the time the loop ends, the test fails here instead of
        // later with a NullPointerException.
        assertNotNull(scanner.getCamera());
        return scanner.getCamera();
    }

    static Bitmap qrBitmap(String text, int size) throws Exception {
        // Gives a size by size black-on-white QR image that the gallery tests compress and pick.
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        return new BarcodeEncoder().createBitmap(matrix);
    }

    /** A preview frame (NV21) of the camera's preview size with the code inside the finder square. */
    private static byte[] frameWithCode(CustomScannerView scanner, Camera camera, String text) throws Exception {
        // The frame must match the camera's preview size, because onPreviewFrame reads the bytes
        // at that size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Scales the on-screen finder square into preview coordinates; the code is drawn inside it
        // so it lies in the region the scanner reads.
        Rect finder = scanner.getFramingRectInPreview(size.width, size.height);
        // The shorter side keeps a square code inside a finder that may not be square.
        int side = Math.min(finder.width(), finder.height());
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luma bytes followed by half as many chroma bytes, so a 640x480
        // preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All bytes start at 255, a white luma plane; ZXing decodes from luma alone, so the chroma
        // tail never matters.
        java.util.Arrays.fill(frame, (byte) 255);
        int left = finder.left, top = finder.top;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Row top+y times the width plus column left+x indexes the luma plane; dark
                // modules become 0.
                frame[(top + y) * size.width + left + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    private static int historyCount(Context context) {
        // try-with-resources closes the cursor once the count is read.
        try (Cursor cursor = new Databasehandlerclass(context).get_all_Hdata()) {
            return cursor.getCount();
        }
    }

    @Test
    public void cameraFrameIsStoredAndOpensResultScreen() throws Exception {
        Main2Activity main = startMain(true);
        CustomScannerView scanner = scanner(main);
        Camera camera = scanner.getCamera();

        // Calling onPreviewFrame directly delivers the fake frame as if the camera had sent it;
        // the idle that follows runs the result handling posted to the main thread.
        scanner.onPreviewFrame(frameWithCode(scanner, camera, "https://example.org/a"), camera);
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("https://example.org/a", result.getStringExtra("SCAN_RESULT"));
        assertEquals("URI", result.getStringExtra("SCAN_FORMATE"));
        assertEquals(R.drawable.web_box, result.getIntExtra("ICON", 0));
        // Besides starting the result screen with type URI and the web_box icon, a camera scan
        // finishes the main screen.
        assertTrue(main.isFinishing());
        try (Cursor cursor = new Databasehandlerclass(main).get_all_Hdata()) {
            // The newest history row is last; column 1 holds the type and column 2 the text.
            assertTrue(cursor.moveToLast());
            assertEquals("URI", cursor.getString(1));
            assertEquals("https://example.org/a", cursor.getString(2));
        }
    }

    @Test
    public void withoutCameraPermissionTheScreenAsksForIt() {
        // Built without any grant, so setup shows the denied toast and asks for CAMERA.
        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity main = screen.get();
        assertTrue(ShadowToast.showedToast("Permission Camera denied"));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // A pause and resume must not ask again: the very same request object still being the last
        // one proves no new request was made.
        screen.pause().resume();
        assertSame(asked, shadowOf(main).getLastRequestedPermission());

        // ScannerActivity follows the same rule on its own.
        ActivityController<ScannerActivity> scanner = Robolectric.buildActivity(ScannerActivity.class).setup();
        asked = shadowOf(scanner.get()).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        scanner.pause().resume();
        assertSame(asked, shadowOf(scanner.get()).getLastRequestedPermission());
    }

    private static void pickPicture(Main2Activity main, Bitmap picture, String id) {
        pickPicture(main, scanFragment(main).getView(), picture, id);
    }

    private static void pickPicture(Activity main, View screen, Bitmap picture, String id) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG at quality 100 keeps every module sharp; pickItem then serves the bytes as a gallery
        // picture.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        pickItem(main, screen, png.toByteArray(), id);
    }

    private static void pickItem(Activity main, View screen, byte[] content, String id) {
        // Each pick uses its own id so every picture sits at its own content URI.
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        screen.findViewById(R.id.pic_imagefromgallary_BT).performClick();
        // The gallery button must start ACTION_PICK; receiveResult then hands the URI back to the
        // screen as RESULT_OK, as the gallery would.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Idling runs the decode outcome, whether a toast or a new screen, before the test checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryPictureIsDecodedLikeACameraFrame() throws Exception {
        Main2Activity main = startMain(true);
        // A plain white picture has no code: it shows the toast, adds no history row and starts no
        // screen.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        pickPicture(main, blank, "1");
        assertEquals("No QR & Barcode detected", ShadowToast.getTextOfLatestToast());
        assertEquals(0, historyCount(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // A plain text payload decodes with type TEXT and adds exactly one history row.
        pickPicture(main, qrBitmap("hello gallery", 300), "2");
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("hello gallery", result.getStringExtra("SCAN_RESULT"));
        assertEquals("TEXT", result.getStringExtra("SCAN_FORMATE"));
        assertEquals(1, historyCount(main));
    }

    private static int imageOf(ImageView view) {
        // Robolectric records the resource a drawable was created from, so the shown icon can be
        // compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void controlsChangeTheOpenedCamera() throws Exception {
        Main2Activity main = startMain(true);
        CustomScannerView scanner = scanner(main);
        Camera camera = scanner.getCamera();
        Camera.Parameters params = camera.getParameters();
        // Declaring flash modes, zoom support and a maximum zoom of 20 on the camera gives the
        // controls values they can set.
        params.set("flash-mode-values", "off,torch");
        params.set("zoom-supported", "true");
        params.set("max-zoom", "20");
        camera.setParameters(params);
        ViewGroup screen = (ViewGroup) scanFragment(main).getView();

        ImageView flash = screen.findViewById(R.id.flash_light_BT);
        flash.performClick();
        // The icon changes at once, while the camera's flash mode is checked only after a second
        // of looper time, which leaves room for the change to be applied later.
        assertEquals(R.drawable.flash_on_white, imageOf(flash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(R.drawable.flash_off_white, imageOf(flash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        ImageView focus = screen.findViewById(R.id.focus_camera_BT);
        // Only the icon is checked for focus; the camera parameters are not examined.
        focus.performClick();
        assertEquals(R.drawable.focus_off_white, imageOf(focus));

        SeekBar zoom = screen.findViewById(R.id.zoom_seekbar);
        screen.findViewById(R.id.plus).performClick();
        screen.findViewById(R.id.plus).performClick();
        // Each plus step raises the seek bar by one. The camera zoom only has to reach at least 2
        // and then drop after minus, so any mapping that rises with progress passes.
        assertEquals(2, zoom.getProgress());
        int zoomed = camera.getParameters().getZoom();
        assertTrue(zoomed >= 2);
        screen.findViewById(R.id.minus).performClick();
        assertEquals(1, zoom.getProgress());
        assertTrue(camera.getParameters().getZoom() < zoomed);

        // Switching reopens the camera; awaitCamera waits for an instance other than the old one,
        // and id 1 is the front camera from setUp.
        screen.findViewById(R.id.reverse_camera_BT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitCamera(scanner, camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    private static Intent scan(Main2Activity main, Result code) {
        // Hands a ZXing Result straight to handleResult without decoding; each call adds one
        // history row and starts one screen.
        scanFragment(main).handleResult(code);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachResultTypeCarriesItsExtras() {
        Main2Activity main = startMain(true);
        Intent uri = scan(main, new Result("www.example.org", null, null, BarcodeFormat.QR_CODE));
        assertEquals("http://www.example.org", uri.getStringExtra("SCAN_RESULT"));
        Intent secure = scan(main, new Result("HTTPS://example.org", null, null, BarcodeFormat.QR_CODE));
        assertEquals("URI", secure.getStringExtra("SCAN_FORMATE"));
        assertEquals("HTTPS://example.org", secure.getStringExtra("SCAN_RESULT"));

        // MATMSG splits into address, subject and body across SCAN_RESULT1 to 3.
        Intent mail = scan(main, new Result("MATMSG:TO:a@b.org;SUB:Hi;BODY:Yo;;", null, null, BarcodeFormat.QR_CODE));
        assertEquals("EMAIL_ADDRESS", mail.getStringExtra("SCAN_FORMATE"));
        assertEquals(R.drawable.mail_box, mail.getIntExtra("ICON", 0));
        assertEquals("a@b.org|Hi|Yo", extras(mail));

        Intent sms = scan(main, new Result("SMSTO:123:hello", null, null, BarcodeFormat.QR_CODE));
        assertEquals("SMS", sms.getStringExtra("SCAN_FORMATE"));
        assertEquals("123|hello", sms.getStringExtra("SCAN_RESULT1") + "|" + sms.getStringExtra("SCAN_RESULT2"));

        // The fields come out in T, S, P order: security type, name, password.
        Intent wifi = scan(main, new Result("WIFI:T:WPA;S:Home;P:secret;;", null, null, BarcodeFormat.QR_CODE));
        assertEquals("WIFI", wifi.getStringExtra("SCAN_FORMATE"));
        assertEquals("WPA|Home|secret", extras(wifi));

        // N:Doe,John comes back as "John Doe", with the given name first.
        Intent contact = scan(main, new Result("MECARD:N:Doe,John;TEL:555;EMAIL:j@d.org;;", null, null, BarcodeFormat.QR_CODE));
        assertEquals("ADDRESSBOOK", contact.getStringExtra("SCAN_FORMATE"));
        assertEquals("John Doe|555|j@d.org", extras(contact));

        Intent tel = scan(main, new Result("tel:555", null, null, BarcodeFormat.QR_CODE));
        assertEquals("TEL", tel.getStringExtra("SCAN_FORMATE"));
        assertEquals(R.drawable.phone_box, tel.getIntExtra("ICON", 0));

        // An EAN_8 code is typed PRODUCT.
        Intent product = scan(main, new Result("96385074", null, null, BarcodeFormat.EAN_8));
        assertEquals("PRODUCT", product.getStringExtra("SCAN_FORMATE"));
        Intent geo = scan(main, new Result("geo:1,2", null, null, BarcodeFormat.QR_CODE));
        assertEquals("GEO", geo.getStringExtra("SCAN_FORMATE"));
        // A geo: text falls through to the generic barcode_box icon.
        assertEquals(R.drawable.barcode_box, geo.getIntExtra("ICON", 0));
        // Nine handleResult calls above give nine rows, so every type is stored, GEO included.
        assertEquals(9, historyCount(main));
    }

    private static String extras(Intent intent) {
        // Joins the three detail extras with |; a missing one shows up as "null".
        return intent.getStringExtra("SCAN_RESULT1") + "|" + intent.getStringExtra("SCAN_RESULT2") + "|"
                + intent.getStringExtra("SCAN_RESULT3");
    }

    @Test
    public void scannerObeysTheSettings() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // With no saved settings a scan vibrates for 200 ms, copies nothing and plays no tone.
        scan(startMain(true), new Result("defaults", null, null, BarcodeFormat.QR_CODE));
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        // Cancelling resets the shadow vibrator, so the isVibrating check below reflects only the
        // second scan.
        vibrator.cancel();
        // COPY and BEEP on with VIBRATE off flips all three outcomes, and a fresh screen is
        // started with them in place.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("COPY", true)
                .putBoolean("BEEP", true).putBoolean("VIBRATE", false).commit();
        scan(startMain(true), new Result("copied", null, null, BarcodeFormat.QR_CODE));
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void scannerActivityScansFromCameraAndGallery() throws Exception {
        // Only CAMERA is granted here, yet gallery picks still decode.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().visible().get();
        View screen = activity.findViewById(android.R.id.content);
        CustomScannerView scanner = scanner(screen);
        Camera camera = scanner.getCamera();

        View flash = screen.findViewById(R.id.flash_light_BT);
        flash.performClick();
        // ScannerActivity shows the flash state as the button background, not as an image as in
        // Main2Activity.
        assertEquals(R.drawable.flash, shadowOf(flash.getBackground()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.flash_off, shadowOf(flash.getBackground()).getCreatedFromResId());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        pickPicture(activity, screen, blank, "3");
        assertEquals("No QR & Barcode detected", ShadowToast.getTextOfLatestToast());
        // Bytes that are no image end in the same toast; a count of 2 shows each failed pick shows
        // exactly one toast.
        pickItem(activity, screen, "not a picture".getBytes(), "5");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No QR & Barcode detected", ShadowToast.getTextOfLatestToast());
        pickPicture(activity, screen, qrBitmap("from the gallery", 300), "4");
        assertEquals("from the gallery", shadowOf(activity).getNextStartedActivity().getStringExtra("SCAN_RESULT"));

        scanner.onPreviewFrame(frameWithCode(scanner, camera, "https://example.org/b"), camera);
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("https://example.org/b", result.getStringExtra("SCAN_RESULT"));
        assertTrue(activity.isFinishing());
        // Two rows, one from the gallery code and one from the camera frame; the blank picture and
        // the non-image added none.
        assertEquals(2, historyCount(activity));
    }
}
