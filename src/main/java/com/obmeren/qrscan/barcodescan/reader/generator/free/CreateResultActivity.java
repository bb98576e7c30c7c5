/*
 * Shows a generated code image handed over by the previous screen, and lets the user save it as a
 * PNG on external storage under a typed name, or share it. onCreate reads the kind label from
 * "FORMATE_TYPE" and the entry list from "CREAT_LIST", then decodes the first entry's image bytes
 * into the ImageView. Saving runs fileNameAlertDialog, then saveImage, saveImageFile and
 * getFilename; sharing runs saveAndShareImage, which saves under the entry's date and hands the
 * path to shareImage. The saveimage flag is cleared by the dialog and set by saveImageFile, and
 * the dialog reads it right after the save call returns. Up and back both map the kind label
 * through entryIntent to a data-entry screen; back may first show the interstitial held by
 * MyApplication.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.app.Activity;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_GetSet_Data;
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
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.AppConstants;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.PermissionDetails;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class CreateResultActivity  extends AppCompatActivity {
    /**
     * Replaced in onCreate by the list from the intent; only element 0 is ever read, so that list
     * must hold at least one entry.
     */
    ArrayList<Create_GetSet_Data> create_getSet_data = new ArrayList<>();
    ImageButton backbtn,share;
    ImageView image;
    /**
     * Decoded from the first entry's image bytes; left null when those bytes are null.
     */
    Bitmap bitmap;
    TextView ftype;
    TextView data;
    TextView date;
    TextView savebtn;
    TextView save;
    Databasehandlerclass db;
    EditText editText;
    /**
     * Kind label from the "FORMATE_TYPE" extra; every navigation path calls equals on it, so it
     * must be non-null by then.
     */
    String f_type;
    /**
     * Last name typed in the save dialog, kept even when the save is refused.
     */
    String filename;
    private AdView adView;
    /**
     * True only after saveImageFile has compressed without an exception; the save dialog checks it
     * to decide whether to leave this screen.
     */
    boolean saveimage = false;

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate; the null check covers a destroy that happens
        // before onCreate assigned it.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_result_layout);

        // The banner is added to its container before loadAd, so it has a place to draw into once
        // a load succeeds.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        image = findViewById(R.id.generatecode_image);
        share = findViewById(R.id.share_tv);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Display Backbutton in toolbar
        getSupportActionBar().setTitle("");

        db=new Databasehandlerclass(this);
        Intent intent=getIntent();
        f_type=intent.getStringExtra("FORMATE_TYPE");
        // Unchecked cast: the extra must be an ArrayList of Create_GetSet_Data, or the cast throws
        // ClassCastException.
        create_getSet_data=(ArrayList<Create_GetSet_Data>) intent.getSerializableExtra("CREAT_LIST");

        // With null bytes the ImageView keeps whatever its layout gives it; BitmapFactory returns
        // null for bytes it cannot decode, and that null is then shown as an empty image.
        if (create_getSet_data.get(0).getImage() != null){
            bitmap = BitmapFactory.decodeByteArray(create_getSet_data.get(0).getImage(), 0, create_getSet_data.get(0).getImage().length);
            image.setImageBitmap(bitmap);
        }

        // Sharing needs no name, because saveAndShareImage names the file after the entry's date.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndShareImage();

            }
        });

    }

    /**
     * The entry screen of a kind, told the shown entry's kind under the extra that
     * QrCode_Option_Fragment ("type") or BarCode_Option_Fragment ("format") sends it.
     */
    private Intent entryIntent(Class<?> screen) {
        return new Intent(CreateResultActivity.this, screen)
                .putExtra(screen == Enter_BarCode.class ? "format" : "type", create_getSet_data.get(0).getType());
    }

    /**
     * Each label matches at most one branch, since they are distinct strings; for example "WIFI"
     * opens Enter_Wifi with the entry's type under "type", and "Product ID" opens Enter_BarCode
     * under "format". An unknown label starts nothing and this screen stays open.
     */
    @Override
    public boolean onSupportNavigateUp() {

        if (f_type.equals("Product ID")){
            Intent intent=entryIntent(Enter_BarCode.class);
            startActivity(intent);
            finish();
        }

        if (f_type.equals("Clipboard")){
            Intent intent=entryIntent(Enter_Clipboard.class);
            startActivity(intent);
            finish();
        }
        if (f_type.equals("Contact")){
            Intent intent=entryIntent(Enter_Contact.class);
            startActivity(intent);
            finish();
        }
        if (f_type.equals("E-Mail")){
            Intent intent=entryIntent(Enter_Email.class);
            startActivity(intent);
            finish();
        }
        if (f_type.equals("MeCard")){
            Intent intent=entryIntent(Enter_MeCard.class);
            startActivity(intent);
            finish();
        }
        if (f_type.equals("Message")){
            Intent intent=entryIntent(Enter_Message.class);
            startActivity(intent);
            finish();
        }
        if (f_type.equals("Phone")){
            Intent intent=entryIntent(Enter_Phone.class);
            startActivity(intent);
            finish();
        }
        if (f_type.equals("Text")){
            Intent intent=entryIntent(Enter_Text.class);
            startActivity(intent);
            finish();
        }
        if (f_type.equals("Website")){
            Intent intent=entryIntent(Enter_Url.class);
            startActivity(intent);
            finish();
        }
        if (f_type.equals("WIFI")){
            Intent intent=entryIntent(Enter_Wifi.class);
            startActivity(intent);
            finish();
        }

        // Returns true even when no label matched, so the up press counts as handled and nothing
        // else reacts to it.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // save_menu supplies the item whose id R.id.save is handled below.
        inflater.inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; any other item, the toolbar home button included,
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.save:
                fileNameAlertDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void fileNameAlertDialog(){
        // The wrapper applies AlertDialogTheme to this dialog alone, leaving the activity's theme
        // unchanged.
        final AlertDialog.Builder alertrename = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));

        alertrename.setTitle(getResources().getString(R.string.filename));
        final LinearLayout linearLayout = new LinearLayout(this);
        final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // setMargins takes pixels, so the 40 left and right insets do not scale with screen
        // density.
        lparams.setMargins(40,0,40,0);
        linearLayout.setLayoutParams(lparams);

        final EditText editrename = new EditText(this);
        editrename.setHint(getResources().getString(R.string.enterfilename));
        linearLayout.addView(editrename,lparams);

        alertrename.setView(linearLayout);
        alertrename.setPositiveButton(getResources().getString(R.string.cofirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Read when confirm is pressed, so the name is whatever the field holds at that
                // moment.
                filename = editrename.getText().toString();
                // Cleared first so that a success from an earlier save cannot send this confirm on
                // to the next screen.
                saveimage = false;
                // Nothing is saved unless permissionGranted returns true; in that case the dialog
                // just closes.
                if (PermissionDetails.permissionGranted(CreateResultActivity.this,PermissionDetails.REQUEST_SD_WRITE_PERMISSIONS,PermissionDetails.REQUEST_PERMISSION_WRITE_STORAGE)) {

                    // A name of only spaces, such as "   ", trims to empty, so a toast is shown,
                    // nothing is written, and saveimage stays false.
                    if (filename.trim().isEmpty()) {
                        Toast.makeText(CreateResultActivity.this, "Please enter file name.", Toast.LENGTH_LONG).show();
                    } else {
                        saveImage(true,filename);
                    }

                    // Runs right after saveImage returns, and the write is synchronous, so the
                    // flag already reflects this save; only a completed write opens Main2Activity
                    // with "ACTIVITY" set to "Create" and closes this screen.
                    if (saveimage){
                        Intent intent = new Intent(CreateResultActivity.this, Main2Activity.class);
                        intent.putExtra("ACTIVITY", "Create");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        alertrename.setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog and leaves filename and saveimage as they were.
                dialog.cancel();
            }
        });
        AlertDialog alert = alertrename.create();
        alert.show();
    }

    /**
     * Writes a JPEG at quality 90 into a "Barcode" folder under the external storage root, using
     * the name exactly as given with no extension added. An existing file of that name is deleted
     * first; failures are only printed, and the caller gets no result.
     */
    private void saveQRImage(Bitmap bitmap, String fileName) {
        OutputStream fOut;
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Barcode");
        myDir.mkdirs();
        File file = new File (myDir, fileName);
        Log.i("filename", ""+file);
        // Deleting first means a leftover file never mixes with the new bytes.
        if (file.exists ()) file.delete ();
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();

            // Shown only when flush and close both complete, because any exception jumps past it.
            Toast.makeText(this, "Save File",Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a JPEG at quality 100 into a lowercase "barcode" folder under the external storage
     * root. It returns true when the stream closes normally, and false on FileNotFoundException or
     * IOException, each of which is logged.
     */
    public boolean storeImage(Bitmap image, String name) {
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        File myDir = new File(root + "/" + "barcode");
        // mkdirs also creates any missing parent folders; its result is not checked, so a folder
        // that cannot be created shows up as FileNotFoundException when the stream is opened.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        try {
            File yourFile = new File(myDir.toString() + File.separator + name);
            OutputStream out = new BufferedOutputStream(new FileOutputStream(yourFile));
            // The toast is raised after the file is opened but before the bitmap is written, so it
            // appears even if compress or close later throws.
            Toast.makeText(this, "Image Saved at----"+yourFile, Toast.LENGTH_LONG).show();
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes into a "saved_images" folder under the external storage root, appending ".png" to the
     * given name. It deletes any existing file of that name first, and exceptions are printed
     * without telling the caller.
     */
    private void saveImage1(Bitmap bitmap, String fileName) {
        OutputStream fOut;
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        File file = new File (myDir, fileName + ".png");
        if (file.exists ()) file.delete ();
        try {
            Log.w("TAG", "saving image file: " + fileName);
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only MEDIA_MOUNTED counts as writable; a read-only mount, an absent medium or any other
     * state gives false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Writes a PNG; the quality value 100 is ignored for PNG because the format is lossless. If
     * writing fails, the user is told and null is returned instead of the path.
     */
    public String saveImageFile(Bitmap codeBitmap, String fileName)
    {
        String filename = getFilename(fileName);
        // try-with-resources closes the stream on both the success and the failure path, so no
        // explicit flush or close is needed.
        try (FileOutputStream out = new FileOutputStream(filename)) {
            // Compressing and Saving Image
        codeBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Set only after compress returns without throwing; the save dialog clears it first.
        saveimage = true;
        }catch(Exception e){
            // Any exception lands here, including opening the path, so saveimage stays as the
            // caller left it.
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved.", Toast.LENGTH_LONG).show();
            return null;
        }
        // Returns the same path getFilename built, which is what shareImage turns into a content
        // URI.
        return filename;
    }

    /**
     * Builds the absolute path <external root>/<PARENT_DIRECTORY>/<name>.png and creates the
     * folder when it is absent; for example, "scan1" becomes .../PARENT_DIRECTORY/scan1.png, and
     * an empty name gives a file called ".png".
     */
    private String getFilename(String name)
    {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath, AppConstants.PARENT_DIRECTORY);
        // The mkdirs result is ignored; if the folder still does not exist, opening the stream in
        // saveImageFile throws and the save is reported as failed.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + name + ".png";
    }

    /**
     * Saves whatever the ImageView currently shows rather than the bitmap field, and returns the
     * written path, or null on failure. isToast only controls the announcement made before the
     * attempt.
     */
    private String saveImage(boolean isToast,String s)
    {
        // Raised before the write, so with isToast true this message appears even when the save
        // then fails.
        if (isToast)
            showToast(this, "Saved to '" + AppConstants.PARENT_DIRECTORY + "' directory");
        Bitmap codeBitmap = null;
        try{
            // Throws ClassCastException when the drawable is not a BitmapDrawable, and
            // NullPointerException when there is no drawable; both are caught below.
            codeBitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();
        }catch (Exception e){
            // If reading the drawable fails, the name is blanked and the bitmap passed on is
            // null, so the write fails and null is returned.
            Log.d("NullP",e.getMessage());
            s="";
        }
        // Reached on both paths; the failure path relies on saveImageFile to report the problem
        // and return null.
        return saveImageFile(codeBitmap, s);
    }

    /**
     * Saves without the "Saved to" toast under the entry's date as the name, so two shares of the
     * same entry reuse and overwrite one file, then shares it only when a path came back.
     */
    private void saveAndShareImage()
    {
        String path = saveImage(false,create_getSet_data.get(0).getDate());
        if (path != null)
            shareImage(this,path,create_getSet_data.get(0).getData());
    }

    public static void showToast(Context context,String message)
    {
        // Short duration, unlike the long toasts used elsewhere on this screen.
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    public static void shareImage(Activity context,String path,String message)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_TEXT, message);
        // The authority is the package name plus ".provider"; FileProvider.getUriForFile throws
        // IllegalArgumentException when no provider with that authority covers the file's folder,
        // so it must match the app's provider setup.
        i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", new File(path)));
        // A chooser is shown every time, rather than letting a remembered default app take the
        // share straight away.
        context.startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Replaces the shared interstitial only when it is not loaded; a loaded one is left alone. Its
     * listener calls this method again on dismissal or error, so each failed load starts another
     * load.
     */
    private void loadInterstialAdFb() {
        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            // The listener is detached before the instance is dropped, so the old ad cannot call
            // back into this activity.
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            // The setAdListener call below needs LoadAdsFb to have stored a new instance in
            // mInterstitialAdfb.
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

    /**
     * The superclass is never called, so back closes this screen only through an entry-screen
     * branch, and an unknown label keeps the user here. When requestNewInterstitialfb returns
     * true, navigation is left to the listener's callbacks; otherwise it happens at once in the
     * else branch.
     */
    @Override
    public void onBackPressed() {
        if (MyApplication.getInstance().requestNewInterstitialfb()) {
            // This replaces any listener set earlier, including the one from loadInterstialAdFb.
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A fresh interstitial is requested before leaving, so the next screen can
                    // show one.
                    loadInterstialAdFb();
                    if (f_type.equals("Product ID")){
                        Intent intent1=entryIntent(Enter_BarCode.class);
                        startActivity(intent1);
                        finish();
                    }

                    if (f_type.equals("Clipboard")){
                        Intent intent1=entryIntent(Enter_Clipboard.class);
                        startActivity(intent1);
                        finish();
                    }
                    if (f_type.equals("Contact")){
                        Intent intent1=entryIntent(Enter_Contact.class);
                        startActivity(intent1);
                        finish();
                    }
                    if (f_type.equals("E-Mail")){
                        Intent intent1=entryIntent(Enter_Email.class);
                        startActivity(intent1);
                        finish();
                    }
                    if (f_type.equals("MeCard")){
                        Intent intent1=entryIntent(Enter_MeCard.class);
                        startActivity(intent1);
                        finish();
                    }
                    if (f_type.equals("Message")){
                        Intent intent1=entryIntent(Enter_Message.class);
                        startActivity(intent1);
                        finish();
                    }
                    if (f_type.equals("Phone")){
                        Intent intent1=entryIntent(Enter_Phone.class);
                        startActivity(intent1);
                        finish();
                    }
                    if (f_type.equals("Text")){
                        Intent intent1=entryIntent(Enter_Text.class);
                        startActivity(intent1);
                        finish();
                    }
                    if (f_type.equals("Website")){
                        Intent intent1=entryIntent(Enter_Url.class);
                        startActivity(intent1);
                        finish();
                    }
                    if (f_type.equals("WIFI")){
                        Intent intent1=entryIntent(Enter_Wifi.class);
                        startActivity(intent1);
                        finish();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On an ad error the user still reaches the entry screen, but no reload is
                    // started here.
                    if (f_type.equals("Product ID")){
                        Intent intent=entryIntent(Enter_BarCode.class);
                        startActivity(intent);
                        finish();
                    }

                    if (f_type.equals("Clipboard")){
                        Intent intent=entryIntent(Enter_Clipboard.class);
                        startActivity(intent);
                        finish();
                    }
                    if (f_type.equals("Contact")){
                        Intent intent=entryIntent(Enter_Contact.class);
                        startActivity(intent);
                        finish();
                    }
                    if (f_type.equals("E-Mail")){
                        Intent intent=entryIntent(Enter_Email.class);
                        startActivity(intent);
                        finish();
                    }
                    if (f_type.equals("MeCard")){
                        Intent intent=entryIntent(Enter_MeCard.class);
                        startActivity(intent);
                        finish();
                    }
                    if (f_type.equals("Message")){
                        Intent intent=entryIntent(Enter_Message.class);
                        startActivity(intent);
                        finish();
                    }
                    if (f_type.equals("Phone")){
                        Intent intent=entryIntent(Enter_Phone.class);
                        startActivity(intent);
                        finish();
                    }
                    if (f_type.equals("Text")){
                        Intent intent=entryIntent(Enter_Text.class);
                        startActivity(intent);
                        finish();
                    }
                    if (f_type.equals("Website")){
                        Intent intent=entryIntent(Enter_Url.class);
                        startActivity(intent);
                        finish();
                    }
                    if (f_type.equals("WIFI")){
                        Intent intent=entryIntent(Enter_Wifi.class);
                        startActivity(intent);
                        finish();
                    }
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
            // No interstitial was requested, so back navigates straight away using the same
            // label-to-screen mapping as the up button.
            if (f_type.equals("Product ID")){
                Intent intent=entryIntent(Enter_BarCode.class);
                startActivity(intent);
                finish();
            }

            if (f_type.equals("Clipboard")){
                Intent intent=entryIntent(Enter_Clipboard.class);
                startActivity(intent);
                finish();
            }
            if (f_type.equals("Contact")){
                Intent intent=entryIntent(Enter_Contact.class);
                startActivity(intent);
                finish();
            }
            if (f_type.equals("E-Mail")){
                Intent intent=entryIntent(Enter_Email.class);
                startActivity(intent);
                finish();
            }
            if (f_type.equals("MeCard")){
                Intent intent=entryIntent(Enter_MeCard.class);
                startActivity(intent);
                finish();
            }
            if (f_type.equals("Message")){
                Intent intent=entryIntent(Enter_Message.class);
                startActivity(intent);
                finish();
            }
            if (f_type.equals("Phone")){
                Intent intent=entryIntent(Enter_Phone.class);
                startActivity(intent);
                finish();
            }
            if (f_type.equals("Text")){
                Intent intent=entryIntent(Enter_Text.class);
                startActivity(intent);
                finish();
            }
            if (f_type.equals("Website")){
                Intent intent=entryIntent(Enter_Url.class);
                startActivity(intent);
                finish();
            }
            if (f_type.equals("WIFI")){
                Intent intent=entryIntent(Enter_Wifi.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, asking for ads again whenever MyApplication reports
        // none loaded.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAdsFb();
        }
    }
}
