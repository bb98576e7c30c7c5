/*
 * Runs the camera scan screen: a CustomScannerView placed in the content frame sends each decoded
 * code to handleResult, and codes decoded from a picked gallery image reach the same method
 * through onActivityResult and scanQRBarcodeImage. onCreate builds the screen in a fixed order
 * (setVar, setView, setConfig, setListeners) and loads a banner ad. onResume opens the camera
 * through setScanner once camera permission is held, and onPause closes it. handleResult parses
 * the text with ZXing's ResultParser, fills the d1 to d3 detail strings and an icon for the parsed
 * type, writes a history row through saveData, then opens ScanResultActivity and finishes. Flash,
 * autofocus and camera id survive recreation through the saved-instance Bundle, and the plusB flag
 * makes the zoom controls do nothing while a camera switch is in progress.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.CustomScannerView;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.PermissionDetails;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.SettingFunction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Request code sent with the camera permission request in onResume and compared in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * Bundle keys shared by onSaveInstanceState and setConfig; a key renamed in one place and not
     * the other makes that toggle fall back to its default after recreation.
     */
    private static final String SET_FlASH = "SET_FlASH";
    private static final String SET_AUTO_FOCUS_STATE = "SET_AUTO_FOCUS_STATE";
    private static final String SET_CAMERA_ID = "SET_CAMERA_ID";
    private static final Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
    SharedPreferences prefs;
    /**
     * Detail strings whose meaning depends on the parsed type: for EMAIL_ADDRESS d1 recipients, d2
     * subject, d3 body; for SMS d1 numbers, d2 body; for WIFI d1 encryption, d2 SSID, d3 password;
     * for ADDRESSBOOK d1 names, d2 phone numbers, d3 emails.
     */
    String d1, d2, d3, d4, d5, d6;
    /**
     * handleBool is true while the camera-switch timer runs, so further switch taps are ignored;
     * tick_handle lets only the first tick of that timer do the switch.
     */
    boolean handleBool, tick_handle;
    ImageView image;
    /**
     * Drawable resource id picked in handleResult for the parsed type; it is stored with the
     * history row and passed to the result screen.
     */
    int formate_typeicon;
    private boolean flash;
    private boolean cameraAsked;
    private boolean autoFocus;
    /**
     * Starts at -1 until the user switches camera; setReverseCamerafun then alternates between 0
     * and 1, so from -1 the first switch selects camera 1.
     */
    private int cameraId = -1;
    private ViewGroup scanFrame;
    private ImageView setflash, setAutoFocus, setReverseCamera, setImageFromGallary;
    private CustomScannerView zXingScannerView;
    /**
     * Its progress is used directly as the Camera zoom index, 0 to 30.
     */
    private SeekBar zoomSeekbar;
    ImageButton plus, minus;
    private Camera mCamera;
    private Context context;
    private Activity activity;
    private AdView adView;
    SurfaceView surfaceView;
    /**
     * vibrate, beepValue and copy come from default shared preferences in setView and are handed
     * to SettingFunction in handleResult; plusB is true only while a camera switch runs.
     */
    boolean openLink, vibrate, beepValue, copy, plusB, minusB, seekB, fullscreenadclose;
    String codeType, scan_result;
    /**
     * History timestamp pattern: day, short month name, year, then a 12-hour time with an AM/PM
     * marker.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner ad view along with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must run before setConfig, since setConfig adds the scanner view into scanFrame
        // found by setView, and setListeners needs both the buttons and the scanner view.
        setVar();
        setView();
        setConfig(savedInstanceState);
        setListeners();


        // Banner ad, 50dp high, placed into the banner_container layout and requested right away.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the seek bar up by one; setProgress also fires onProgressChanged, which
                // applies the zoom, and this block then applies the same value again. At 30
                // setProgress clamps and nothing changes.
                if (!plusB) {
                    zoomSeekbar.setProgress(zoomSeekbar.getProgress() + 1);
                    try {
                        if (zXingScannerView.getCamera().getParameters() != null)
                            if (zXingScannerView.getCamera() != null)
                                if (zXingScannerView != null)
                                    if (zoomSeekbar.getProgress() < zXingScannerView.getCamera().getParameters().getMaxZoom()) {
                                        Camera.Parameters params = zXingScannerView.getCamera().getParameters();
                                        params.setZoom(zoomSeekbar.getProgress());
                                        zXingScannerView.getCamera().setParameters(params);
                                    }
                    } catch (Exception e) {
                        Log.d("NullP", e.getMessage());
                    }

                }
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!plusB) {
                    // Steps the seek bar down by one; at 0 setProgress clamps and the zoom stays
                    // where it is.
                    zoomSeekbar.setProgress(zoomSeekbar.getProgress() - 1);
                    try {
                        if (zXingScannerView.getCamera().getParameters() != null)
                            if (zXingScannerView.getCamera() != null)
                                if (zXingScannerView != null)
                                    if (zoomSeekbar.getProgress() < zXingScannerView.getCamera().getParameters().getMaxZoom()) {
                                        Camera.Parameters params = zXingScannerView.getCamera().getParameters();
                                        params.setZoom(zoomSeekbar.getProgress());
                                        zXingScannerView.getCamera().setParameters(params);
                                    }
                    } catch (Exception e) {
                        Log.d("NullP", e.getMessage());
                    }
                }
            }
        });
    }

    private void setVar() {
        activity = ScannerActivity.this;
        // The application context is the one used later for the content resolver in
        // onActivityResult.
        context = activity.getApplicationContext();

    }

    private void setView() {
        // The layout must provide content_frame, the four toolbar buttons, zoom_seekbar, plus and
        // minus, since every lookup here is used without a null check.
        setContentView(R.layout.scanner_layout);
        scanFrame = findViewById(R.id.content_frame);

        setflash = findViewById(R.id.flash_light_BT);
        setAutoFocus = findViewById(R.id.focus_camera_BT);
        setReverseCamera = findViewById(R.id.reverse_camera_BT);
        setImageFromGallary = findViewById(R.id.pic_imagefromgallary_BT);
        zoomSeekbar = findViewById(R.id.zoom_seekbar);
        plus = findViewById(R.id.plus);
        minus = findViewById(R.id.minus);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.scan));

        // Settings are read once per creation, so a changed preference applies from the next time
        // this activity is created. Defaults: vibrate on, beep, copy and open-link off.
        prefs = PreferenceManager.getDefaultSharedPreferences(ScannerActivity.this);
        openLink = prefs.getBoolean("OPENLINK", false);
        vibrate = prefs.getBoolean("VIBRATE", true);
        beepValue = prefs.getBoolean("BEEP", false);
        copy = prefs.getBoolean("COPY", false);

    }


    /**
     * Restores the toggles after recreation, or uses flash off, autofocus on and camera -1. The
     * scanner view is only created and added here; its camera is opened later in onResume.
     */
    private void setConfig(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            flash = savedInstanceState.getBoolean(SET_FlASH, false);
            autoFocus = savedInstanceState.getBoolean(SET_AUTO_FOCUS_STATE, true);
            cameraId = savedInstanceState.getInt(SET_CAMERA_ID, -1);
        } else {
            flash = false;
            autoFocus = true;
            cameraId = -1;
        }

        zXingScannerView = new CustomScannerView(this);
        scanFrame.addView(zXingScannerView);
    }

    private void setListeners() {
        setflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlashfun();
            }
        });

        setAutoFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoFocusfun();
            }
        });

        setReverseCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReverseCamerafun();
            }
        });

        setImageFromGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery pick is started only once storage permission is already held.
                // Otherwise PermissionDetails asks for it with REQUEST_PERMISSION_WRITE_STORAGE.
                if (PermissionDetails.permissionGranted(activity, PermissionDetails.REQUEST_SD_WRITE_PERMISSIONS, PermissionDetails.REQUEST_PERMISSION_WRITE_STORAGE)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 2 is the value onActivityResult checks for a gallery pick.
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {
                        Log.d("NullP", e.getMessage());
                    }
                }
            }
        });

        // The bar's range is fixed at 30 whatever the camera supports; onProgressChanged applies
        // only values below getMaxZoom, so with a maximum of 20 moving to 25 leaves the zoom at
        // the last value applied.
        zoomSeekbar.setMax(30);
        zoomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                try {
                    // Skipped while plusB is set, so the reset to 0 during a camera switch does
                    // not touch the camera here.
                    if (!plusB && zXingScannerView.getCamera() != null) {
                        // Tints the progress track with the primary colour on each change.
                        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                        if (zXingScannerView != null)
                            if (zXingScannerView.getCamera().getParameters().isZoomSupported()) {
                                if (i < zXingScannerView.getCamera().getParameters().getMaxZoom()) {
                                    Camera.Parameters params = zXingScannerView.getCamera().getParameters();
                                    params.setZoom(i);
                                    zXingScannerView.getCamera().setParameters(params);
                                }
                            }
                    }
                } catch (Exception e) {
                    Log.d("NullP", e.getMessage());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void setFlashfun() {
        // Toggles the flag, swaps the icon and passes the state to the scanner view; the flag is
        // also saved in the Bundle and reapplied by setScanner.
        flash = !flash;
        try {
            if (flash) {
                setflash.setBackgroundResource(R.drawable.flash);
            } else {
                setflash.setBackgroundResource(R.drawable.flash_off);
            }
            zXingScannerView.setFlash(flash);

        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }
    }

    private void setReverseCamerafun() {
        if (!handleBool) {
            // A 2000 ms timer with 1000 ms ticks; its first tick comes at once and does the
            // switch, later ticks only keep the flags set, and onFinish clears them about two
            // seconds later, so taps and zoom changes in that window are ignored.
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    handleBool = true;
                    plusB = true;
                    if (!tick_handle) {
                        tick_handle = true;

                        try {
                            // The open camera is stopped before the other one is started, so the
                            // two are never opened together.
                            zXingScannerView.stopCamera();
                            // Camera 1 goes to 0 with the back icon; any other id, 0 or the
                            // initial -1, goes to 1 with the front icon.
                            if (cameraId == 1) {
                                cameraId = 0;
                                setReverseCamera.setBackgroundResource(R.drawable.camera_back);
                            } else {
                                cameraId = 1;
                                setReverseCamera.setBackgroundResource(R.drawable.camera_front);
                            }
                            zXingScannerView.startCamera(cameraId);
                            // The new camera starts unzoomed, so the bar and the camera's zoom are
                            // both set to 0; the bar change is skipped by the listener because
                            // plusB is already true.
                            zoomSeekbar.setProgress(0);
                            Camera.Parameters params = zXingScannerView.getCamera().getParameters();
                            params.setZoom(0);
                            zXingScannerView.getCamera().setParameters(params);

                        } catch (Exception e) {
                            Log.d("forntbackissue", "value" + e.getMessage());
                        }
                    }

                }

                @Override
                public void onFinish() {
                    handleBool = false;
                    tick_handle = false;
                    plusB = false;
                }
            }.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("SCANGALLARY", "Activity call stop");
    }

    private void setAutoFocusfun() {
        try {
            // Toggles autofocus and its icon; the flag is saved in the Bundle and reapplied by
            // setScanner on each resume.
            if (autoFocus) {
                autoFocus = false;
                setAutoFocus.setBackgroundResource(R.drawable.focus_disabled);
            } else {
                autoFocus = true;
                setAutoFocus.setBackgroundResource(R.drawable.focus);
            }
            zXingScannerView.setAutoFocus(autoFocus);

        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Scan Result", "scan pause");
        Log.d("SCANGALLARY", "Activity call pause");
        // Releases the camera whenever the screen leaves the foreground; onResume opens it again
        // through setScanner.
        zXingScannerView.stopCamera();
    }

    private boolean checkPermission(String permission) {
        // True only when the permission is granted right now.
        return (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0) {
            int cameraPermission = grantResults[0];
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("SCANGALLARY", "Activity call restart");

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("SCANGALLARY", "Activity call start");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the permission dialog is up the activity pauses, and it resumes when the dialog
        // closes. A grant is therefore picked up here on the next onResume, which starts the
        // scanner; a denial is not asked again by this activity.
        if (checkPermission(Manifest.permission.CAMERA)) {
            try {
                setScanner();
            } catch (Exception e) {
                Log.d("NullP", e.getMessage());
            }
        } else if (!cameraAsked) {
            // cameraAsked limits the request to once per activity instance; the toast is shown
            // before the system dialog appears.
            cameraAsked = true;
            Toast.makeText(this, "Permission Camera denied", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);

            // While permission is being asked, the application object is told to load its
            // interstitial if it reports none loaded.
            if (!MyApplication.getInstance().isLoaded()) {
                MyApplication.getInstance().LoadAdsFb();
            }
        }

    }

    /**
     * The camera is opened again on each resume, so the flash and autofocus toggles are applied
     * again after startCamera, and the result handler routes decoded frames to handleResult.
     */
    private void setScanner() {
        zXingScannerView.setAspectTolerance(0.50f);
        zXingScannerView.startCamera(cameraId);
        zXingScannerView.setResultHandler(this);
        zXingScannerView.setFlash(flash);
        zXingScannerView.setAutoFocus(autoFocus);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the three toggles under the keys setConfig reads back.
        super.onSaveInstanceState(outState);
        Log.d("Scan Result", "scan outState");
        outState.putBoolean(SET_FlASH, flash);
        outState.putBoolean(SET_AUTO_FOCUS_STATE, autoFocus);
        outState.putInt(SET_CAMERA_ID, cameraId);
    }

    @Override
    public void handleResult(Result result) {
        // Runs the vibrate and beep feedback and the optional clipboard copy before branching on
        // the type name from ZXing's ParsedResult.
        Log.d("scan_result", "result 1" + result.getText());
        SettingFunction.vibrateDevice(ScannerActivity.this, vibrate);
        SettingFunction.beep(ScannerActivity.this, beepValue);
        ParsedResult parsedResult = ResultParser.parseResult(result);
        codeType = parsedResult.getType().toString();
        scan_result = parsedResult.getDisplayResult().trim();
        SettingFunction.copyTextToClipboard(ScannerActivity.this, scan_result, copy);

        if (codeType.equals("URI")) {
            if (!scan_result.toLowerCase().contains("http://") && !scan_result.toLowerCase().contains("https://"))
                scan_result = "http://" + result.getText();


            formate_typeicon = (R.drawable.web_box);
        }
        if (codeType.equals("TEXT")) {
            formate_typeicon = (R.drawable.text_box);
        }
        if (codeType.equals("EMAIL_ADDRESS")) {
            formate_typeicon = (R.drawable.mail_box);
            EmailAddressParsedResult emailResult = (EmailAddressParsedResult) parsedResult;
            // Arrays.toString then stripping brackets turns recipients a@x and b@y into "a@x,
            // b@y"; a null subject wrapped in an array gives "null". The replace calls remove
            // every bracket, including any inside the values.
            d1 = Arrays.toString(emailResult.getTos()).replace("[", "").replace("]", "").trim();
            d2 = Arrays.toString(new String[]{emailResult.getSubject()}).replace("[", "").replace("]", "").trim();
            d3 = Arrays.toString(new String[]{emailResult.getBody()}).replace("[", "").replace("]", "").trim();

        }
        if (codeType.equals("TEL")) {
            formate_typeicon = (R.drawable.phone_box);

        }
        if (codeType.equals("SMS")) {
            formate_typeicon = (R.drawable.msg_box);
            SMSParsedResult smsResult = (SMSParsedResult) parsedResult;
            // Several numbers come out comma-separated, as in "111, 222"; the body goes in d2.
            d1 = Arrays.toString(smsResult.getNumbers()).replace("[", "").replace("]", "").trim();
            d2 = Arrays.toString(new String[]{smsResult.getBody()}).replace("[", "").replace("]", "").trim();

        }
        if (codeType.equals("WIFI")) {
            formate_typeicon = (R.drawable.wifi_box);
            WifiParsedResult wifiResult = (WifiParsedResult) parsedResult;

            // Encryption, SSID and password go to d1, d2 and d3 in that order.
            d1 = Arrays.toString(new String[]{wifiResult.getNetworkEncryption()}).replace("[", "").replace("]", "").trim();
            d2 = Arrays.toString(new String[]{wifiResult.getSsid()}).replace("[", "").replace("]", "").trim();
            d3 = Arrays.toString(new String[]{wifiResult.getPassword()}).replace("[", "").replace("]", "").trim();


        }
        if (codeType.equals("ADDRESSBOOK")) {
            formate_typeicon = (R.drawable.contact_box);
            AddressBookParsedResult contactResult = (AddressBookParsedResult) parsedResult;
            // Names go to d1, phone numbers to d2 and emails to d3, each list joined with ", ".
            d2 = Arrays.toString(contactResult.getPhoneNumbers()).replace("[", "").replace("]", "").trim();
            d1 = Arrays.toString(contactResult.getNames()).replace("[", "").replace("]", "").trim();
            d3 = Arrays.toString(contactResult.getEmails()).replace("[", "").replace("]", "").trim();

        }
        if (codeType.equals("PRODUCT")) {
            formate_typeicon = (R.drawable.barcode_box);
        }
        // Types with no branch above, such as GEO, CALENDAR, ISBN or VIN, get the barcode icon.
        if (!codeType.equals("TEXT") && !codeType.equals("CLIPBOARD")
                && !codeType.equals("URI") && !codeType.equals("TEL")
                && !codeType.equals("WIFI") && !codeType.equals("SMS")
                && !codeType.equals("EMAIL_ADDRESS") && !codeType.equals("ADDRESSBOOK")
                && !codeType.equals("PRODUCT")) {
            formate_typeicon = (R.drawable.barcode_box);
        }
        // The history row is written before leaving the screen, with the type name, display text
        // and d1 to d4 in that order.
        saveData(result.getBarcodeFormat(), codeType, scan_result, d1, d2, d3, d4, formate_typeicon);
            if (result.getText().equals(null)) {
                Toast.makeText(this, "No QR & Barcode detected", Toast.LENGTH_LONG).show();
            } else {
                // The result screen gets the display text, three detail strings, type name and
                // icon id; finishing here means Back from it does not return to this scanner.
                Intent in = new Intent(this, ScanResultActivity.class);
                in.putExtra("SCAN_RESULT", scan_result);
                in.putExtra("SCAN_RESULT1", d1);
                in.putExtra("SCAN_RESULT2", d2);
                in.putExtra("SCAN_RESULT3", d3);
                in.putExtra("SCAN_FORMATE", codeType);
                in.putExtra("ICON", formate_typeicon);
                startActivity(in);
                ScannerActivity.this.finish();
            }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with request code 2 is handled; a cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                Result decodeQR = null;
                try {
                    InputStream is = context.getContentResolver().openInputStream(data.getData());
                    Bitmap bMap = BitmapFactory.decodeStream(is);
                    is.close();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bMap.compress(Bitmap.CompressFormat.JPEG, 20, out);
                    decodeQR = scanQRBarcodeImage(bMap);
                } catch (Exception | OutOfMemoryError e) {
                    // An item that cannot be opened, is no image or is too large counts as no code.
                    e.printStackTrace();
                }
                // A null result, whether from a failed load or from no code found, shows the same
                // toast.
                if (decodeQR != null) {
                    handleResult(decodeQR);
                } else {
                    Toast.makeText(ScannerActivity.this, "No QR & Barcode detected", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //qr code scanner object
    public Result scanQRBarcodeImage(Bitmap bmp) {
        // One ARGB int per pixel, so a 1000 by 800 image needs 800,000 ints, about 3.2 MB.
        int[] intArray = new int[bmp.getWidth() * bmp.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        bmp.getPixels(intArray, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        try {
            LuminanceSource source = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), intArray);
            // HybridBinarizer turns the luminance into black and white, and MultiFormatReader
            // tries every format it supports.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            Reader reader = new MultiFormatReader();
            return reader.decode(bitmap);

        } catch (Throwable e) {
            Log.e("QrTest", "Error decoding barcode", e);
        }
        return null;

    }

    // shows a dialog telling that no code was detected
    public void setAlert() {
        // A dialog with a single OK button; the null listener means OK only closes it.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage("No QR & Barcode detect.");
        alertBuilder.setPositiveButton("OK", null);
        alertBuilder.create().show();
    }

    public void saveData(BarcodeFormat this_pattern, String this_generate_name,
                         String this_data, String this_person_name,
                         String this_date, String this_time, String this_description, int formate_icon) {
        // A new database handler is created per call; the row also gets null in its seventh field
        // and the current time formatted with sdfDate.
        Databasehandlerclass dbManual = new Databasehandlerclass(ScannerActivity.this);
        Date currentDate = Calendar.getInstance().getTime();
        String strDate = sdfDate.format(currentDate);
        Log.d("history", "current date" + strDate);
        dbManual.addhistorydata(this_generate_name, this_data, this_person_name, this_date, this_time, this_description, null, strDate, formate_icon);
    }

    //QR-code create bitmap
    public byte[] GenerateQRBarCodeimage(String text, BarcodeFormat pattern) {
        try {
            // Encodes the text into a 400 by 400 matrix of the given format; empty text or a
            // format the writer cannot encode throws, and that path returns null.
            Bitmap bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(text, pattern, 400, 400));
            return getByte(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //Bitmap convert into byte[]
    public static byte[] getByte(Bitmap bitmap) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 0.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        return out.toByteArray();
    }

    public void refreshCamera() {
        surfaceView.getHolder().getSurface();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen at once, without the interstitial that Back may show.
        finish();
        return true;
    }


    private void loadInterstialAdFb() {
        // Runs only when the current interstitial is not loaded: its listener is cleared, the
        // reference dropped and the application object asked to load a new one. The new listener
        // calls this method again on dismissal or error, so each failure or close leads to another
        // check and reload.
        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            MyApplication.getInstance().LoadAdsFb();
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadInterstialAdFb();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When the application object reports an interstitial, closing is left to the ad listener:
        // after dismissal the next ad is prepared and the activity finishes, and an ad error
        // finishes at once. Otherwise the activity finishes immediately.
        if (MyApplication.getInstance().requestNewInterstitialfb()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
        } else {
            finish();
        }
    }
}
