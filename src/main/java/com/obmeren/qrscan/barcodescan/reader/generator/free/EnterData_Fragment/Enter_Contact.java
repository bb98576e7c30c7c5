/*
 * A contact form needs first name, last name and phone. From them it builds a MeCard string and
 * saves that as a QR code. onOptionsItemSelected checks the three fields in order, builds the card
 * and calls saveData. saveData encodes the card through generateQRimage and getByte, inserts a
 * timestamped row and adds the same record to the list sent to the result screen. If encoding
 * fails, nothing is stored and an error appears on the first-name field. Back and Up reopen
 * Main2Activity with ACTIVITY set to Create and finish this activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

import it.dramefen.library.mecard.MeCard;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Enter_Contact extends AppCompatActivity {

    ImageButton backbt;
    TextView savebt;
    EditText firstname, lastname, phone, email, company, adress, Url, birthday, note;
    String type;
    Databasehandlerclass dbclass;
    ArrayList<Create_GetSet_Data> create_getSet_data;
    SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_contact);
        Intent intent = getIntent();
        // The "type" extra becomes the record's type label in the database and the list.
        type = intent.getStringExtra("type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Only these three fields are looked up and read by this class.
        firstname = findViewById(R.id.firstname_edit);
        lastname = findViewById(R.id.lastname_edit);
        phone = findViewById(R.id.phone_edit);
        create_getSet_data = new ArrayList<>();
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
                String first_name = firstname.getText().toString().trim();
                String last_name = lastname.getText().toString().trim();
                String phone_number = phone.getText().toString().trim();
                // Checks stop at the first empty field, so only that field shows an error; values
                // were trimmed, so spaces alone count as empty.
                if (TextUtils.isEmpty(first_name)) {
                    firstname.setError("Enter FirstName...");
                } else if (TextUtils.isEmpty(last_name)) {
                    lastname.setError("Enter LastName...");
                } else if (TextUtils.isEmpty(phone_number)) {
                    phone.setError("Enter Phone...");
                } else {

                    // The card holds only name, surname and one phone number, and the built string
                    // is trimmed before encoding.
                    MeCard meCard = new MeCard();
                    meCard.setName(first_name);
                    meCard.setSurname(last_name);
                    meCard.addTelephone(phone_number);
                    // False means QR encoding failed; the error goes on the first-name field, and
                    // the screen stays open with nothing stored.
                    if (!saveData(meCard.buildString().trim())) {
                        firstname.setError("Too long for a QR code");
                        return true;
                    }
                    Create_Frag.isDataadd = true;
                    Intent result = new Intent(this, CreateResultActivity.class);
                    result.putExtra("FORMATE_TYPE", "Contact");
                    // The list carries only the record just added, because a successful save
                    // finishes this activity.
                    result.putExtra("CREAT_LIST", create_getSet_data);
                    startActivity(result);
                    finish();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean saveData(String data) {

        // Encoding first means a failed encoding returns before the database insert.
        byte[] qrImage = generateQRimage(data);
        // Content the format cannot encode is not saved.
        if (qrImage == null)
            return false;
        String currentDateTimeString = sdfdate.format(Calendar.getInstance().getTime());
        // The label is the untrimmed first-name text, while data holds the full card string.
        dbclass.adddata_create(firstname.getText().toString(), type, data, qrImage, currentDateTimeString, 0);
        create_getSet_data.add(new Create_GetSet_Data(firstname.getText().toString(), type, data, qrImage, currentDateTimeString, 0));
        return true;
    }


    /**
     * Always QR_CODE at 400x400. On any exception the error is printed and null is returned, so
     * saveData stores nothing.
     */
    public byte[] generateQRimage(@NonNull String data) {
        Bitmap barcodeBmp = null;
        byte[] qrImage = null;
        try {
            // The format is always QR_CODE, whatever the type extra says.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            barcodeBmp = barcodeEncoder.createBitmap(bitMatrix);
            qrImage = getByte(barcodeBmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrImage;
    }

    public byte[] getByte(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap becomes PNG bytes in memory, and those bytes go into the row and the list.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
        return bos.toByteArray();
    }
}
