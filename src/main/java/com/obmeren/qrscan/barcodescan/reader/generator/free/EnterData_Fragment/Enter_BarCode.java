/*
 * A form screen takes an ID the user types, checks its length, encodes it as a barcode image,
 * stores it with a timestamp and opens the result screen. onCreate sets the field's input type and
 * hint from the static inputtype, minlenght and maxlength. These static values must be in place
 * before the activity starts. The "next" menu item validates the text and calls NextData, which
 * runs generateQRimage and getByte to make PNG bytes. NextData then writes one database row and
 * adds the same record to the list passed on. Back and Up both reopen Main2Activity with ACTIVITY
 * set to Create and close this screen.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.obmeren.qrscan.barcodescan.reader.generator.free.CreateResultActivity;
import com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_Frag;
import com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_GetSet_Data;
import com.obmeren.qrscan.barcodescan.reader.generator.free.Main2Activity;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Enter_BarCode extends AppCompatActivity {

    ImageButton backbt;
    TextView savebtn, nextbT;
    /**
     * Static bounds, shared by every instance. onCreate reads them for the hint and
     * onOptionsItemSelected for validation, and both ends are inclusive.
     */
    public static int minlenght, maxlength;
    View view;
    String mformat;
    Context context;
    Databasehandlerclass dbcl;
    EditText ideditet;
    ArrayList<Create_GetSet_Data> create_getSet_data;
    /**
     * Only "number" and "both" change the field's input type in onCreate; any other value keeps
     * the type from the layout.
     */
    public static String inputtype = "number";
    /**
     * If this is null or rejects the entered content, encoding throws inside generateQRimage, and
     * nothing is stored.
     */
    public static BarcodeFormat barcodeformat;
    /**
     * Timestamp pattern with a 12-hour clock and an AM/PM marker; the month abbreviation follows
     * the default locale.
     */
    SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_enter_bar_code);
        Intent intent = getIntent();
        // The "format" extra is only stored as the record's type label; the encoding itself comes
        // from the static barcodeformat.
        mformat = intent.getStringExtra("format");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ideditet = findViewById(R.id.id_edit);
        dbcl = new Databasehandlerclass(this);
        create_getSet_data = new ArrayList<>();

        if(inputtype.equals("number")){
            ideditet.setInputType(InputType.TYPE_CLASS_NUMBER); }
        else if(inputtype.equals("both")){
            ideditet.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Equal bounds give a hint naming one exact length; otherwise it names a range, for
        // example min 8 and max 13 give "between 8 ... 13" with the string resources around the
        // numbers.
        if (minlenght == maxlength) {
            ideditet.setHint(getResources().getString(R.string.idmustbe ) + " " + maxlength + " " + getResources().getString(R.string.lo));

        } else {
            ideditet.setHint(getResources().getString(R.string.between) + " " + minlenght + " " + getResources().getString(R.string.t) + " " + maxlength + " " + getResources().getString(R.string.lo));
        }
    }



    @Override
    public void onBackPressed() {
        // After the default back handling, the menu screen is started explicitly with the Create
        // extra and this activity is finished.
        super.onBackPressed();
        Intent main = new Intent(this, Main2Activity.class);
        main.putExtra("ACTIVITY", "Create");
        startActivity(main);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent main = new Intent(this, Main2Activity.class);
        main.putExtra("ACTIVITY", "Create");
        startActivity(main);
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.next:
                Log.d("onOptionsItemSelected", "onOptionsItemSelected");
                String idstring = ideditet.getText().toString();
                if (TextUtils.isEmpty(idstring)) {
                    ideditet.setError("Enter ID");
                } else if (!(idstring.length() >= minlenght) || !(idstring.length() <= maxlength)) {
                    ideditet.setError("Please Enter the Correct Format");
                } else {
                    // False means encoding failed. The same format error is shown, nothing is
                    // stored, and the screen stays open for another try.
                    if (!NextData(idstring)) {
                        ideditet.setError("Please Enter the Correct Format");
                        return true;
                    }
                    Create_Frag.isDataadd = true;
                    Intent result = new Intent(this, CreateResultActivity.class);
                    result.putExtra("FORMATE_TYPE", "Product ID");
                    // The list holds only the record NextData just added, since a failed attempt
                    // adds nothing and a success finishes this activity.
                    result.putExtra("CREAT_LIST", create_getSet_data);
                    startActivity(result);
                    finish();
                }

                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    public boolean NextData(String s) {
        // Encoding runs first so a failure returns before any database write.
        byte[] codeImage = generateQRimage(s);
        // Content the format cannot encode is not saved.
        if (codeImage == null)
            return false;
        String currentDateTimeString = sdfdate.format(Calendar.getInstance().getTime());
        //  Data are added in Database
        dbcl.adddata_create(ideditet.getText().toString(), mformat, s, codeImage, currentDateTimeString, 0);
        // The label is read again from the field. Here it equals s, because s came from the same
        // untrimmed text.
        create_getSet_data.add(new Create_GetSet_Data(ideditet.getText().toString(), mformat, s, codeImage, currentDateTimeString, 0));
        return true;
    }

    // QR Code Generated
    public byte[] generateQRimage(@NonNull String data) {
        Bitmap barcodeBmp = null;
        byte[] codeImage = null;
        try {
            // Requests a 400 by 400 matrix in the static format; content the format rejects throws
            // and is caught below.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(data, barcodeformat, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            barcodeBmp = barcodeEncoder.createBitmap(bitMatrix);
            codeImage = getByte(barcodeBmp);
        } catch (Exception e) {
            // The exception is only printed, so codeImage stays null, which is the failure signal
            // NextData checks.
            e.printStackTrace();
        }
        return codeImage;
    }

    public byte[] getByte(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The whole bitmap is written as PNG into memory, and those bytes are what gets stored and
        // passed on.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
        return bos.toByteArray();
    }
}
