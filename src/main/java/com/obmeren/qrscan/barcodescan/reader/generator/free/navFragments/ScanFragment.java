/*
 * Runs a camera barcode scanner inside a fragment and turns each decoded code, from the camera or
 * from a picked gallery image, into a history record and a launch of ScanResultActivity.
 * onCreateView builds the views, reads the scan preferences and adds a CustomScannerView to the
 * frame. onResume starts the camera once camera permission is held, and onPause stops it again.
 * The flash, autofocus and camera id fields are shared by the toggle buttons, setScanner and
 * onSaveInstanceState, so every restart reapplies them. handleResult parses the raw text with
 * ZXing's ResultParser, fills the detail fields and icon for the parsed type, saves the entry and
 * opens the result screen, finishing the host activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.ScanResultActivity;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.AppConstants;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.CustomScannerView;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.PermissionDetails;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.SettingFunction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Registered as the scanner view's result handler in setScanner, so camera decodes arrive in
 * handleResult; gallery decodes call handleResult directly from onActivityResult.
 */
public class ScanFragment extends Fragment implements ZXingScannerView.ResultHandler {
    Context context;

    Activity activity;
    String scan_result;
    View views;
    /**
     * Detail strings that handleResult sets per parsed type and that are sent as extras and saved
     * to history. They are fields, so a type that sets none of them keeps the values of an earlier
     * scan made by this fragment instance.
     */
    String d1, d2, d3, d4, d5, d6;
    /**
     * Read once in setView from the default SharedPreferences, so a change to these preferences is
     * picked up only when the view is created again.
     */
    boolean vibrate, beepValue, openLink, copy;
    boolean fullscreenadclose;
    private CustomScannerView zXingScannerView;
    /**
     * flash and autoFocus mirror the two toggle buttons and are reapplied by setScanner.
     * cameraAsked limits the camera permission request in onResume to once per fragment instance.
     */
    private boolean flash, autoFocus, cameraAsked;
    /**
     * Passed unchanged to startCamera while no camera has been chosen; setReverseCamerafun
     * replaces it with 0 or 1.
     */
    private int cameraId = -1;
    private final static int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * Bundle keys written in onSaveInstanceState and read back in setConfig.
     */
    private static final String SET_FlASH = "SET_FlASH";
    private static final String SET_AUTO_FOCUS_STATE = "SET_AUTO_FOCUS_STATE";
    private static final String SET_CAMERA_ID = "SET_CAMERA_ID";
    String codeType;
    SharedPreferences prefs;
    private ImageView setAutoFocus, setflash, setReverseCamera, setImageFromGallary;
    private SeekBar zoomSeekbar;
    private ViewGroup scanFrame;
    ImageView image;
    /**
     * plusB stops the seek bar and both zoom buttons from touching the camera while a camera
     * switch runs. handleBool keeps a second switch from starting, and tick_handle lets only the
     * first timer tick do the switch.
     */
    boolean seekB, minusB, plusB, handleBool, tick_handle;
    ImageButton plus, minus;
    private Camera mCamera;

    SurfaceView surfaceView;

    private static final Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
    /**
     * Drawable id chosen in handleResult from the parsed type; it is sent as the ICON extra and
     * stored with the history entry.
     */
    int formate_typeicon;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        views = layoutInflater.inflate(R.layout.scanner_layout, viewGroup, false);
        context = getContext();

        // Order matters: setView finds scanFrame and loads prefs, setConfig needs scanFrame to add
        // the scanner view, and the listeners then act on that view.
        setView();
        setConfig(savedInstanceState);

        setListeners();

        setHasOptionsMenu(true);

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!plusB){
                    // setProgress fires the seek bar listener when the value changes, and that
                    // listener applies the zoom as well. The bar clamps at its max of 30, so a tap
                    // at 30 changes nothing.
                    zoomSeekbar.setProgress(zoomSeekbar.getProgress()+1);

                    // Any exception is caught and logged, including one from reaching the camera
                    // before the scanner has opened it.
                    try{
                        if(zXingScannerView.getCamera().getParameters()!=null){
                            if(zXingScannerView.getCamera()!=null){
                                if(zXingScannerView!=null){
                                    // Zoom is applied only below the camera's max zoom index. With
                                    // a max of 20, for example, progress 25 leaves the current
                                    // zoom in place.
                                    if(zoomSeekbar.getProgress() < zXingScannerView.getCamera().getParameters().getMaxZoom()){
                                        Camera.Parameters params = zXingScannerView.getCamera().getParameters();
                                        params.setZoom(zoomSeekbar.getProgress());
                                        zXingScannerView.getCamera().setParameters(params);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        Log.d("NullP",e.getMessage());
                    }
                }
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!plusB) {
                    // At progress 0 the bar clamps, so the value stays at 0 and zoom 0 is set
                    // again.
                    zoomSeekbar.setProgress(zoomSeekbar.getProgress()-1);
                    try{
                        if(zXingScannerView.getCamera().getParameters()!=null){
                            if(zXingScannerView.getCamera()!=null){
                                if(zXingScannerView!=null){
                                    if(zoomSeekbar.getProgress() < zXingScannerView.getCamera().getParameters().getMaxZoom()){

                                        Camera.Parameters params = zXingScannerView.getCamera().getParameters();
                                        params.setZoom(zoomSeekbar.getProgress());
                                        zXingScannerView.getCamera().setParameters(params);

                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        Log.d("NullP",e.getMessage());
                    }
                }

            }
        });

        return views;
    }

    /**
     * Binds the control views and loads the scan preferences. Vibration defaults to on; opening
     * links, beeping and copying default to off.
     */
    private void setView() {

        scanFrame = views.findViewById(R.id.content_frame);

        setflash = views.findViewById(R.id.flash_light_BT);
        setAutoFocus = views.findViewById(R.id.focus_camera_BT);
        setReverseCamera = views.findViewById(R.id.reverse_camera_BT);
        setImageFromGallary = views.findViewById(R.id.pic_imagefromgallary_BT);

        zoomSeekbar = views.findViewById(R.id.zoom_seekbar);
        plus = views.findViewById(R.id.plus);
        minus = views.findViewById(R.id.minus);

        //settings
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        openLink = prefs.getBoolean("OPENLINK", false);
        vibrate = prefs.getBoolean("VIBRATE", true);
        beepValue = prefs.getBoolean("BEEP", false);
        copy = prefs.getBoolean("COPY", false);
    }

    @SuppressLint("WrongConstant")
    public void showInterstitialAd() {
        if (scan_result.equals(null)) {
            Toast.makeText(getActivity(), "No QR & Barcode detected", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(getActivity(), ScanResultActivity.class);
            intent.putExtra("SCAN_RESULT", scan_result);
            intent.putExtra("SCAN_RESULT1", d1);
            intent.putExtra("SCAN_RESULT2", d2);
            intent.putExtra("SCAN_RESULT3", d3);
            intent.putExtra("SCAN_FORMATE", codeType);
            intent.putExtra("ICON", formate_typeicon);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Restores the toggles after recreation and otherwise uses flash off, autofocus on and camera
     * id -1. A new scanner view is made and added to the frame each time, but its camera is only
     * started from onResume.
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
        zXingScannerView = new CustomScannerView(context);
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
            public void onClick(View view) {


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
                // The picker opens only when PermissionDetails reports the storage permission. The
                // chosen image comes back to onActivityResult under request code 2.
                if (PermissionDetails.permissionGranted(getActivity(), PermissionDetails.REQUEST_SD_WRITE_PERMISSIONS, PermissionDetails.REQUEST_PERMISSION_WRITE_STORAGE)) {
                    try {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, 2);
                    } catch (Exception e) {
                        Log.d("NullP", e.getMessage());
                    }
                }
            }
        });

        // Bar range is 0 to 30, and each step is one camera zoom index.
        zoomSeekbar.setMax(30);
        zoomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                try {
                    // Ignored while a camera switch is running, so setting progress to 0 during
                    // the switch does not reach the camera through this path.
                    if (!plusB) {
                        if (zXingScannerView.getCamera() != null) {

                            // Tints the bar only once a camera is open; the tint does not depend
                            // on the progress value.
                            seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                            if (zXingScannerView != null) {
                                // Checks zoom support before setting, since some cameras, often
                                // front ones, report no zoom.
                                if (zXingScannerView.getCamera().getParameters().isZoomSupported()) {
                                    if (progress < zXingScannerView.getCamera().getParameters().getMaxZoom()) {
                                        Camera.Parameters params = zXingScannerView.getCamera().getParameters();
                                        params.setZoom(progress);
                                        zXingScannerView.getCamera().setParameters(params);
                                    }
                                }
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

    /**
     * Flips the flag and icon at once but applies the flag to the camera one second later through
     * the view's message queue. Each posted runnable reads the field when it runs, so two quick
     * taps both apply the last state.
     */
    private void setFlashfun() {
        if (flash) {
            flash = false;

        } else {
            flash = true;
        }

        try {
            if (flash) {
                setflash.setImageResource(R.drawable.flash_on_white);
            } else {
                setflash.setImageResource(R.drawable.flash_off_white);
            }
            zXingScannerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zXingScannerView.setFlash(flash);
                }
            }, 1000);
        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }

    }

    /**
     * Switches camera inside a two-second CountDownTimer. The first onTick stops the camera,
     * starts the other one and resets zoom; later ticks skip this because of tick_handle. onFinish
     * clears all three flags. Ids map -1 or 0 to 1, and 1 to 0.
     */
    private void setReverseCamerafun() {
        if (!handleBool) {
            // While the timer runs, further switches and zoom changes are blocked
            new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    handleBool = true;
                    plusB = true;
                    if (!tick_handle) {
                        tick_handle = true;
                        try {
                            zXingScannerView.stopCamera();

                            if (cameraId == 1) {
                                cameraId = 0;
                                setReverseCamera.setImageResource(R.drawable.change_camera_white);
                            } else {
                                cameraId = 1;
                                setReverseCamera.setImageResource(R.drawable.change_camera_white);
                            }
                            zXingScannerView.startCamera(cameraId);

                            // plusB is already true here, so the seek bar listener skips this
                            // change and zoom 0 is set directly on the new camera below.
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
    public void onStop() {
        super.onStop();
        Log.d("SCANGALLARY", "Activity call stop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SCANGALLARY", "Activity call destroy");
    }

    /**
     * Unlike flash, the new autofocus state goes to the scanner view at once, with no delay.
     */
    private void setAutoFocusfun() {

        try {
            if (autoFocus) {
                autoFocus = false;
                setAutoFocus.setImageResource(R.drawable.focus_off_white);
            } else {
                autoFocus = true;
                setAutoFocus.setImageResource(R.drawable.focus_white);
            }
            zXingScannerView.setAutoFocus(autoFocus);
        } catch (Exception e) {
            Log.d("Exception", "message" + e);
        }

    }

    /**
     * Stops the camera on every pause. onResume restarts it through setScanner with the current
     * flash, focus and camera id.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("Scan Result", "scan pause");
        Log.d("SCANGALLARY", "Activity call pause");
        zXingScannerView.stopCamera();
    }

    /**
     * True only when the permission is currently granted to this app's context.
     */
    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0) {
                    final int result = grantResults[0];
                }
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Scan Result", "scan resume");
        Log.d("SCANGALLARY", "Activity call resume");
        // Without camera permission the scanner is not started here. It starts on a later onResume
        // once permission is granted; a denial is not asked again by this fragment.
        if (checkPermission(Manifest.permission.CAMERA)) {
            try {
                setScanner();
            } catch (Exception e) {
                Log.d("NullP", e.getMessage());
            }
        } else if (!cameraAsked) {
            cameraAsked = true;
            Toast.makeText(getActivity(), "Permission Camera denied", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.CAMERA
            }, REQUEST_CAMERA_PERMISSION);
        }

    }

    /**
     * Opens the camera for cameraId, makes this fragment receive decodes, and reapplies the stored
     * flash and focus settings. The 0.5 tolerance is passed to the library's aspect-ratio matching
     * for preview sizes.
     */
    private void setScanner() {
        zXingScannerView.setAspectTolerance(0.5f);
        zXingScannerView.startCamera(cameraId);
        zXingScannerView.setResultHandler(this);
        zXingScannerView.setFlash(flash);
        zXingScannerView.setAutoFocus(autoFocus);

    }

    /**
     * Saves the three toggles under the keys that setConfig reads on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("Scan Result", "scan outState");
        outState.putBoolean(SET_FlASH, flash);
        outState.putBoolean(SET_AUTO_FOCUS_STATE, autoFocus);
        outState.putInt(SET_CAMERA_ID, cameraId);
    }

    @Override
    public void handleResult(Result barcoderesult) {

        Log.d("scan_result", "result 1" + barcoderesult.getText());
        SettingFunction.vibrateDevice(context, vibrate);
        SettingFunction.beep(context, beepValue);

        // getType().toString() gives the enum constant name, such as URI or WIFI, which the blocks
        // below compare as strings.
        ParsedResult parsedResult = ResultParser.parseResult(barcoderesult);
        codeType = parsedResult.getType().toString();
        scan_result = parsedResult.getDisplayResult().trim();
        SettingFunction.copyTextToClipboard(context, scan_result, copy);
        if (codeType.equals("URI")) {
            if (!scan_result.toLowerCase().contains("http://") && !scan_result.toLowerCase().contains("https://")) {
                scan_result = "http://" + barcoderesult.getText();
            }
            formate_typeicon = R.drawable.web_box;
        }
        if (codeType.equals("TEXT")) {

            formate_typeicon = R.drawable.text_box;
        }
        if (codeType.equals("EMAIL_ADDRESS")) {

            formate_typeicon = R.drawable.mail_box;
            EmailAddressParsedResult emailResult = (EmailAddressParsedResult) parsedResult;
            // Arrays.toString followed by bracket removal turns an array into comma-separated
            // text, so two recipients give "a, b". A null array or a null subject becomes the text
            // null, and brackets inside values are removed too.
            d1 = Arrays.toString(emailResult.getTos()).replace("[", "").replace("]", "").trim();
            d2 = Arrays.toString(new String[]{emailResult.getSubject()}).replace("[", "").replace("]", "").trim();
            d3 = Arrays.toString(new String[]{emailResult.getBody()}).replace("[", "").replace("]", "").trim();
        }
        if (codeType.equals("TEL")) {
            formate_typeicon = R.drawable.phone_box;
        }
        if (codeType.equals("SMS")) {
            formate_typeicon = R.drawable.msg_box;
            SMSParsedResult smsResult = (SMSParsedResult) parsedResult;
            d1 = Arrays.toString(smsResult.getNumbers()).replace("[", "").replace("]", "").trim();
            d2 = Arrays.toString(new String[]{smsResult.getBody()}).replace("[", "").replace("]", "").trim();
        }
        if (codeType.equals("WIFI")) {
            formate_typeicon = R.drawable.wifi_box;

            WifiParsedResult wifiResult = (WifiParsedResult) parsedResult;
            // For Wi-Fi, d1 holds the encryption type, d2 the network name and d3 the password.
            d1 = Arrays.toString(new String[]{wifiResult.getNetworkEncryption()}).replace("[", "").replace("]", "").trim();
            d2 = Arrays.toString(new String[]{wifiResult.getSsid()}).replace("[", "").replace("]", "").trim();
            d3 = Arrays.toString(new String[]{wifiResult.getPassword()}).replace("[", "").replace("]", "").trim();
        }
        if (codeType.equals("ADDRESSBOOK")) {
            formate_typeicon = R.drawable.contact_box;
            AddressBookParsedResult contactResult = (AddressBookParsedResult) parsedResult;
            // For contacts, d1 holds names, d2 phone numbers and d3 emails, even though the
            // assignments are written in a different order.
            d2 = Arrays.toString(contactResult.getPhoneNumbers()).replace("[", "").replace("]", "").trim();
            d1 = Arrays.toString(contactResult.getNames()).replace("[", "").replace("]", "").trim();
            d3 = Arrays.toString(contactResult.getEmails()).replace("[", "").replace("]", "").trim();
        }
        if (codeType.equals("PRODUCT")) {

            formate_typeicon = R.drawable.barcode_box;
        }
        // Parsed types outside this list, such as GEO or ISBN, fall back to the barcode icon.
        if (codeType.equals("TEXT") || codeType.equals("CLIPBOARD") || codeType.equals("URI") || codeType.equals("TEL") || codeType.equals("WIFI") || codeType.equals("SMS") || codeType.equals("EMAIL_ADDRESS") || codeType.equals("ADDRESSBOOK") || codeType.equals("PRODUCT")) {
        } else {
            formate_typeicon = R.drawable.barcode_box;
        }

        // The history entry is written before navigation, whichever branch below runs.
        saveData(barcoderesult.getBarcodeFormat(), codeType, scan_result, d1, d2, d3, d4,formate_typeicon);

        // Both branches open ScanResultActivity with the same extras and finish the host activity;
        // the connected branch goes through showInterstitialAd.
        if (AppConstants.checkInternetConnection(getActivity())) {
            showInterstitialAd();
        } else {
            if (barcoderesult.getText().equals(null)) {
                Toast.makeText(getActivity(), "No QR & Barcode detected", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(getActivity(), ScanResultActivity.class);
                intent.putExtra("SCAN_RESULT", scan_result);
                intent.putExtra("SCAN_RESULT1", d1);
                intent.putExtra("SCAN_RESULT2", d2);
                intent.putExtra("SCAN_RESULT3", d3);
                intent.putExtra("SCAN_FORMATE", codeType);
                intent.putExtra("ICON", formate_typeicon);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Result result1 = null;

        // Request code 2 is the gallery pick started in setListeners.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                try {
                    Uri imageUri = data.getData();
                    InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
                    result1 = scanQRBarcodeImage(bitmap);
                } catch (Exception | OutOfMemoryError e) {
                    Log.d("Error", "message" + e);
                }
                // Any failure above leaves result1 null and shows the toast. This covers a missing
                // URI, an unreadable stream, an undecodable image and one too large for memory. A
                // successful decode goes through the same path as a camera scan.
                if (result1 != null) {
                    handleResult(result1);
                } else {
                    Toast.makeText(getActivity(), "No QR & Barcode detected", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the ARGB pixels into one int per pixel, so a 1000 by 800 image needs 800,000 ints. It
     * wraps them as luminance through HybridBinarizer and lets MultiFormatReader try its formats.
     * Any throwable, including no code found, is logged and returns null.
     */
    public Result scanQRBarcodeImage(Bitmap bMap) {

        int[] intArray = new int[bMap.getWidth() * bMap.getHeight()];
        bMap.getPixels(intArray, 0, bMap.getWidth(), 0, 0, bMap.getWidth(), bMap.getHeight());
        Result result = null;
        LuminanceSource source = new RGBLuminanceSource(bMap.getWidth(), bMap.getHeight(), intArray);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        MultiFormatReader reader = new MultiFormatReader();

        try {
            result = reader.decode(binaryBitmap);
        } catch (Throwable e) {
            Log.e("QrTest", "Error decoding barcode", e);
        }

        return result;
    }


    /**
     * Formats the day, abbreviated month name, year and 12-hour time with an AM/PM marker, using
     * the default locale.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");

    /**
     * Opens a new Databasehandlerclass on each call and stores the entry with the current
     * formatted time. The slot after d4 is always passed as null.
     */
    public void saveData(BarcodeFormat format, String codeType, String scan, String d1, String d2, String d3, String d4,int formate_typeicon) {
        Databasehandlerclass db = new Databasehandlerclass(context);
        String date = sdfDate.format(Calendar.getInstance().getTime());
        Log.d("jdoe", "current date" + date);
        db.addhistorydata(codeType, scan, d1, d2, d3, d4, null, date,formate_typeicon);
    }
}
