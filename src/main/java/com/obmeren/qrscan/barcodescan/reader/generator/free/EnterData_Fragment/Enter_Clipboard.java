/*
 * A screen is filled with the first clipboard text so the user can edit it and save it as a QR
 * code. On "next" the text is trimmed and checked for being empty. saveData then encodes it
 * through generateQRimage and getByte into PNG bytes. It writes one database row with a timestamp,
 * adds the same record to a list and sends the list to the result screen. A failed encoding leaves
 * the screen open with an error and stores nothing. Back and Up reopen Main2Activity with ACTIVITY
 * set to Create and finish this activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.obmeren.qrscan.barcodescan.reader.generator.free.CreateQrcodeActivity;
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

public class Enter_Clipboard extends AppCompatActivity {

    ImageButton backbt;
    TextView savebt;
    /**
     * text holds the trimmed input at save time, and ftype holds the "type" extra used as the
     * record's type label.
     */
    String copyedText, text, past, ftype;
    View view;
    CreateQrcodeActivity csActivity;
    Context context;
    ClipboardManager clipboard;
    EditText texteditet;
    Databasehandlerclass dbclass;
    ArrayList<Create_GetSet_Data> create_getSet_data;
    SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_clipboard);
        Intent intent = getIntent();
        ftype = intent.getStringExtra("type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        texteditet = findViewById(R.id.text_edit);
        create_getSet_data = new ArrayList<>();
        dbclass = new Databasehandlerclass(this);

        // getPrimaryClip can return null, and the first item can lack text. Either case throws
        // here and falls into the catch.
        try {
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            copyedText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            Log.d("clip data", "clip value" + copyedText);
            texteditet.setText(copyedText);
        } catch (Exception e) {
            // When the failure happened before copyedText was assigned it is still null, and
            // setText(null) leaves the field empty.
            texteditet.setText(copyedText);
        }
    }

    @Override
    public void onBackPressed() {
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
                text = texteditet.getText().toString().trim();
                // The text was trimmed, so input made only of spaces counts as empty and gets an
                // error with a blank message.
                if (TextUtils.isEmpty(text))
                    texteditet.setError(" ");

                else {
                    // saveData returns false only when QR encoding failed; the message assumes
                    // length is the cause, and the screen stays open.
                    if (!saveData(text)) {
                        texteditet.setError("Too long for a QR code");
                        return true;
                    }
                    Create_Frag.isDataadd = true;
                    Intent result = new Intent(this, CreateResultActivity.class);
                    result.putExtra("FORMATE_TYPE", "Clipboard");
                    // The list carries the one record saveData just added, because success
                    // finishes the activity right after.
                    result.putExtra("CREAT_LIST", create_getSet_data);
                    startActivity(result);
                    finish();
                }

                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    public boolean saveData(String data) {
        // Encoding before the insert means a failed encoding leaves the database untouched.
        byte[] qrImage = generateQRimage(data);
        // Content the format cannot encode is not saved.
        if (qrImage == null)
            return false;
        String currentDateTimeString = sdfdate.format(Calendar.getInstance().getTime());
        // The label is the untrimmed edit text, while the encoded content is the trimmed data.
        // The two can differ in leading or trailing spaces.
        dbclass.adddata_create(texteditet.getText().toString(), ftype, data, qrImage, currentDateTimeString, 0);
        create_getSet_data.add(new Create_GetSet_Data(texteditet.getText().toString(), ftype, data, qrImage, currentDateTimeString, 0));
        return true;
    }

    // QR Code Generated
    public byte[] generateQRimage(@NonNull String data) {
        // Returns null if encoding fails; saveData then stores nothing.
        Bitmap barcodeBmp = null;
        byte[] qrImage = null;
        try {
            // The format is always QR_CODE at 400 by 400, whatever ftype says.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            barcodeBmp = barcodeEncoder.createBitmap(bitMatrix);
            qrImage = getByte(barcodeBmp);
        } catch (Exception e) {
            // The exception is only printed; qrImage stays null and saveData treats that as
            // failure.
            e.printStackTrace();
        }
        return qrImage;
    }

    public byte[] getByte(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap is written as PNG into memory, and those bytes are stored in the row and the
        // list.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
        return bos.toByteArray();
    }
}
