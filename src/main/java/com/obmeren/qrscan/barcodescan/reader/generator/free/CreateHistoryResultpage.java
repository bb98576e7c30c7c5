/*
 * Shows a previously created code image that arrives as intent extras, and lets the user save it
 * as a PNG on external storage or save and share it. onCreate decodes the IMAGE bytes into the
 * image view and keeps the DATA and DATE strings. The save menu item opens a name dialog that
 * calls saveImage. saveImage pulls the bitmap back out of the view and hands it to saveImageFile,
 * which writes it and sets the saveimage flag the dialog checks afterwards. The share button saves
 * under the DATE string and passes the path to shareImage. Banner and interstitial ads are shown
 * through the application singleton.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_GetSet_Data;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.AppConstants;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.PermissionDetails;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class CreateHistoryResultpage extends AppCompatActivity {
    ImageView image;
    TextView date;
    private AdView adView;
    TextView save, savebtn;
    EditText editText;
    ImageButton backbtn;
    Databasehandlerclass db;
    TextView data, ftype;
    Bitmap bitmap;
    ImageButton share;
    /**
     * Copied from the DATA, DATE and IMAGE extras in onCreate; hdate is reused as the file name
     * when sharing and hdata as the share text.
     */
    String f_type, hdata, hdate;
    byte[] himage;
    String filename;
    /**
     * Set to true only by saveImageFile, after compress returns without throwing. The dialog's
     * confirm handler clears it first and reads it afterwards to decide whether to leave this
     * screen.
     */
    boolean saveimage = false;
    ArrayList<Create_GetSet_Data> create_getSet_data = new ArrayList<Create_GetSet_Data>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is only assigned partway through onCreate, so it may still be null when the
        // activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_result_layout);
        image = findViewById(R.id.generatecode_image);
        share = findViewById(R.id.share_tv);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        db = new Databasehandlerclass(this);
        Intent intent = getIntent();
        f_type = intent.getStringExtra("FORMATE_TYPE");
        hdata = intent.getStringExtra("DATA");
        hdate = intent.getStringExtra("DATE");
        // getByteArrayExtra returns null when the IMAGE extra is absent; the view then keeps
        // whatever the layout gives it, and bitmap stays null.
        himage = intent.getByteArrayExtra("IMAGE");

        if (himage != null) {
            // decodeByteArray returns null for bytes it cannot decode, in which case
            // setImageBitmap clears the view.
            bitmap = BitmapFactory.decodeByteArray(himage, 0, himage.length);
            image.setImageBitmap(bitmap);
        }

        // The banner is built in code and added to banner_container; onDestroy releases it.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndShareImage();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow finishes directly, so unlike onBackPressed it never shows an interstitial.
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {
            fileNameAlertDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the "file name" dialog.
     */
    private void fileNameAlertDialog() {
        // The wrapper applies AlertDialogTheme to the dialog instead of the activity theme.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        alertDialog.setTitle(getResources().getString(R.string.filename));
        final LinearLayout lay = new LinearLayout(this);
        final LinearLayout.LayoutParams lay_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lay.setOrientation(LinearLayout.VERTICAL);
        // setMargins takes pixels, so the 40 px side insets vary in physical size across screen
        // densities.
        lay_param.setMargins(40, 0, 40, 0);
        lay.setLayoutParams(lay_param);
        // This local EditText shadows the field of the same name; the confirm handler reads this
        // one.
        final EditText editText = new EditText(this);
        editText.setHint(getResources().getString(R.string.enterfilename));
        lay.addView(editText, lay_param);
        alertDialog.setView(lay);

        alertDialog.setPositiveButton(getResources().getString(R.string.cofirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The raw text is kept as typed; trim is used only for the emptiness test. For
                // example, " scan " passes the test and is saved as " scan .png".
                filename = editText.getText().toString();
                saveimage = false;
                // If permissionGranted returns false, the dialog closes and nothing is saved on
                // this click.
                if (PermissionDetails.permissionGranted(CreateHistoryResultpage.this, PermissionDetails.REQUEST_SD_WRITE_PERMISSIONS, PermissionDetails.REQUEST_PERMISSION_WRITE_STORAGE)) {
                    if (filename.trim().isEmpty()) {
                        Toast.makeText(CreateHistoryResultpage.this, "Please enter file name.", Toast.LENGTH_LONG).show();
                    } else {
                        saveImage(true, filename);
                    }
                    // saveimage is cleared above and set by saveImageFile, so only a save made by
                    // this click lets this branch open Main2Activity and finish.
                    if (saveimage) {
                        Intent intent = new Intent(CreateHistoryResultpage.this, Main2Activity.class);
                        intent.putExtra("ACTIVITY", "Create");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.create().show();
    }

    private void saveQRImage(Bitmap bitmap, String imagename) {
        String path = Environment.getExternalStorageDirectory().toString();
        File rootMyDir = new File(path + "/Barcode");
        rootMyDir.mkdirs();
        File file = new File(rootMyDir, imagename);
        Log.i("filename", "" + file);
        if (file.exists()) {
            file.delete();
        }
        try {
            OutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            outStream.close();
            Toast.makeText(this, "Save File", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean storeImage(Bitmap imageData, String filename) {
        String iconsStoragePath = Environment.getExternalStorageDirectory() + "";
        File myIconsDir = new File(iconsStoragePath + "/barcode");
        if (!myIconsDir.exists()) {
            myIconsDir.mkdirs();
        }
        try {
            String filePath = myIconsDir.toString() + File.separator + filename;
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
            Toast.makeText(CreateHistoryResultpage.this, "Image Saved at----" + filePath, Toast.LENGTH_LONG).show();
            imageData.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
        return true;
    }

    private void saveImage1(Bitmap image, String n) {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + "/saved_images");
        file.mkdirs();
        File imageFile = new File(file, n + ".png");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            Log.w("TAG", "saving image file: " + n);
            OutputStream outStream = new FileOutputStream(imageFile);
            image.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return true;
        }
        return false;
    }

    /**
     * Writes the bitmap as PNG to the path built by getFilename. The quality of 100 does not
     * matter for PNG, which is lossless. try-with-resources closes the stream, and an existing
     * file at that path is truncated and overwritten. On any exception it shows a toast and
     * returns null, leaving saveimage unchanged; otherwise it returns the path.
     */
    public String saveImageFile(final Bitmap bitmap, String filename) {
        String pathname = getFilename(filename);
        try (FileOutputStream out = new FileOutputStream(pathname)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            saveimage = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved.", Toast.LENGTH_LONG).show();
            return null;
        }
        return pathname;
    }

    /**
     * filename for storing image in sdcard
     */
    private String getFilename(String title) {
        // Saved files go under the external storage root, in the folder named by
        // AppConstants.PARENT_DIRECTORY, which is created on first use.
        File directory = new File(Environment.getExternalStorageDirectory().getPath(), AppConstants.PARENT_DIRECTORY);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // For example, title "scan1" gives <storage root>/<PARENT_DIRECTORY>/scan1.png; the title
        // is used as given.
        return directory.getAbsolutePath() + "/" + title + ".png";
    }

    /**
     * save image in SD card and show toast with image storage directory path
     *
     * @return path of the saved image
     */
    private String saveImage(boolean showMessage, String name) {
        if (showMessage)
            showToast(CreateHistoryResultpage.this, "Saved to '" + AppConstants.PARENT_DIRECTORY + "' directory");
        Bitmap bitmap = null;
        try {
            // Only a BitmapDrawable can be saved. Any other or missing drawable throws here,
            // leaving bitmap null and the name empty, so the write fails and null is returned.
            bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        } catch (Exception ex) {
            Log.d("NullP", ex.getMessage());
            name = "";
        }

        return saveImageFile(bitmap, name);

    }

    /**
     * save image in sd card and opens a share intent chooser to share image
     */
    private void saveAndShareImage() {
        // The DATE string becomes the file name, so two entries with the same date write to the
        // same file, and the later one replaces the earlier.
        String imgSaved = saveImage(false, hdate);
        // Sharing is only attempted when saveImageFile returned a path.
        if (imgSaved != null)
            shareImage(CreateHistoryResultpage.this, imgSaved, hdata);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shareImage(Activity activity, String path, String message) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        // The authority is the package name plus ".provider". FileProvider.getUriForFile only
        // resolves it if a provider with that authority is declared and its paths cover this file;
        // otherwise the call throws.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(path)));
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Runs only while the shared interstitial is not loaded. It detaches the old listener, drops
     * the reference and asks the application to load again. It then attaches a listener to
     * whatever mInterstitialAdfb holds after LoadAdsFb returns. That listener calls this method
     * again after an error or a dismissal.
     */
    private void loadInterstialAdFb() {

        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            MyApplication.getInstance().LoadAdsFb();

            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                }
            });

        }

    }

    @Override
    public void onBackPressed() {
            // When an interstitial is requested, this branch does not finish by itself: the screen
            // stays open until the listener sees an error or a dismissal. Otherwise it closes at
            // once.
            if (MyApplication.getInstance().requestNewInterstitialfb()) {
                MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {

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

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("TAG", "--> onInterstitialDisplayed");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The next interstitial is requested before finishing, so another screen
                        // can show one.
                        loadInterstialAdFb();
                        finish();
                    }


                });
            } else {
                finish();
            }
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Every return to this screen asks the application to load the interstitial if
            // isLoaded reports false.
            if (!MyApplication.getInstance().isLoaded()) {
                MyApplication.getInstance().LoadAdsFb();
            }

    }
}
