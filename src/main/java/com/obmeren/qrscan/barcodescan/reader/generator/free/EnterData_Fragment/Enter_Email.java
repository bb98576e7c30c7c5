/*
 * An email form takes address, subject and body, builds a mailto URI from them and saves it as a
 * QR code. All three fields must be non-empty after trimming and are checked in that order.
 * saveData encodes the URI through generateQRimage and getByte, inserts a timestamped row and adds
 * the same record to the list passed to the result screen. A failed encoding shows an error on the
 * body field and stores nothing. Back and Up reopen Main2Activity with ACTIVITY set to Create and
 * finish this activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class Enter_Email extends AppCompatActivity {

    ImageButton backbt;
    TextView savebt;
    EditText email, subject, body, cc;
    String type;
    Databasehandlerclass dbclass;
    ArrayList<Create_GetSet_Data> create_getSet;
    SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");

    View view;
    Context context;
    CreateQrcodeActivity csActivity;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_enter_email);
        Intent intent = getIntent();
        // The "type" extra is stored as the record's type label.
        type = intent.getStringExtra("type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Only these three fields are looked up and read by this class.
        email = findViewById(R.id.email_edit);
        subject = findViewById(R.id.subject_edit);
        body = findViewById(R.id.body_edit);
        create_getSet = new ArrayList<>();
        dbclass = new Databasehandlerclass(this);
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
                String email_name = email.getText().toString().trim();
                String subject_name = subject.getText().toString().trim();
                String body_name = body.getText().toString().trim();


                // Only the first empty field in the order address, subject, body gets an error;
                // spaces alone count as empty because of the trim.
                if (TextUtils.isEmpty(email_name)) {
                    email.setError("Enter Email...");
                } else if (TextUtils.isEmpty(subject_name)) {
                    subject.setError("Enter subject...");
                } else if (TextUtils.isEmpty(body_name)) {
                    body.setError("Enter Body...");
                } else {
                    // Subject and body are percent-encoded by Uri.encode, so "Hi there" becomes
                    // "Hi%20there" and an "&" becomes "%26" and cannot split the query. The
                    // address is inserted as typed.
                    if (!saveData("mailto:" + email_name +
                            "?subject=" + Uri.encode(subject_name) +
                            "&body=" + Uri.encode(body_name))) {
                        // False means QR encoding failed, so the screen stays open and nothing has
                        // been stored.
                        body.setError("Too long for a QR code");
                        return true;
                    }

                    Create_Frag.isDataadd = true;
                    Intent result = new Intent(this, CreateResultActivity.class);
                    result.putExtra("FORMATE_TYPE", "E-Mail");
                    // The list holds only the record just added, because success finishes this
                    // activity.
                    result.putExtra("CREAT_LIST", create_getSet);
                    startActivity(result);
                    finish();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean saveData(String data) {
        // Encoding before the insert keeps a failed encoding out of the database.
        byte[] qrImage = generateQRimage(data);
        // Content the format cannot encode is not saved.
        if (qrImage == null)
            return false;
        String currentDateTimeString = sdfdate.format(Calendar.getInstance().getTime());
        // The label is the untrimmed address text, and data holds the full mailto string.
        dbclass.adddata_create(email.getText().toString(), type, data, qrImage, currentDateTimeString, 0);
        create_getSet.add(new Create_GetSet_Data(email.getText().toString(), type, data, qrImage, currentDateTimeString, 0));
        return true;
    }


    // *********************     QR Code Generated    *********************//
    public byte[] generateQRimage(@NonNull String data) {
        // Returns null when encoding throws, for example on content too long for a QR code. Then
        // nothing is saved.
        Bitmap barcodeBmp = null;
        byte[] qrImage = null;
        try {
            // The format is always QR_CODE at 400 by 400.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            barcodeBmp = barcodeEncoder.createBitmap(bitMatrix);

            qrImage = getByte(barcodeBmp);
        } catch (Exception e) {
            // The exception is only printed; qrImage stays null, and saveData reports that as
            // failure.
            e.printStackTrace();
        }
        return qrImage;
    }
    public byte[] getByte(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap is written as PNG into memory, and those bytes are what is stored and passed
        // on.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
        return bos.toByteArray();
    }
}
