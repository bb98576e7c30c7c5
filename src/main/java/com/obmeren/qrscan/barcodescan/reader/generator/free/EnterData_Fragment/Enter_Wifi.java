/*
 * Builds a WIFI: network string from a name, a password and a security type chosen in a spinner,
 * encodes it as a QR code, saves it and opens the result screen. The spinner listener stores the
 * chosen label in securityType. When Next is pressed, that value goes into the string's T: field.
 * Validation requires both fields to be non-empty. It checks the name first and stops at the first
 * empty field. saveData, generateQRimage and getByte then produce the PNG bytes, write a database
 * row and fill create_getSet_data, which is passed to CreateResultActivity. Back and up both
 * return to Main2Activity with ACTIVITY set to Create.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.List;

public class Enter_Wifi extends AppCompatActivity {
    EditText ssid;
    EditText pass;
    Spinner spinner;
    ImageButton backbtn;

    TextView savebtn;
    /**
     * Holds the label of the selected spinner entry; it stays null until the listener has run at
     * least once.
     */
    String securityType;
    /**
     * Uses a 12-hour clock with an AM/PM marker; the formatted text is the record's date.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
    /**
     * Receives the record written by saveData and is sent as the CREAT_LIST extra.
     */
    ArrayList<Create_GetSet_Data> create_getSet_data;
    Databasehandlerclass dbclass;
    String type;
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.fragment_wifi);
        // Copied into the saved record; it is null if the launching intent lacks the extra.
        type=getIntent().getStringExtra("type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        ssid=findViewById(R.id.ssid);

        pass=findViewById(R.id.pass);

        spinner=findViewById(R.id.spinner);
        create_getSet_data = new ArrayList<>();
        dbclass = new Databasehandlerclass(Enter_Wifi.this);

        // The order sets the spinner's default: position 0, WPA/WPA2, is selected first.
        List<String> list = new ArrayList<String>();
        list.add("WPA/WPA2");
        list.add("WEP");
        list.add("NONE");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView)parent.getChildAt(0)).setTextColor(Color.BLACK);
                String item = parent.getItemAtPosition(position).toString();
                // Each branch stores the matched label itself; a label outside these three leaves
                // securityType unchanged.
                if(item.equalsIgnoreCase("WPA/WPA2")) {
                    securityType="WPA/WPA2";
                }else if(item.equalsIgnoreCase("WEP")) {
                    securityType="WEP";
                }else if(item.equalsIgnoreCase("NONE")) {
                    securityType="NONE";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and Main2Activity is started with the Create
        // tab requested.
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(), Main2Activity.class);
        intent.putExtra("ACTIVITY","Create");
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent=new Intent(getApplicationContext(), Main2Activity.class);
        intent.putExtra("ACTIVITY","Create");
        startActivity(intent);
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
        int id = item.getItemId();
        // Only the Next item is handled; other items go to the superclass.
        if (id == R.id.next) {
            Log.d("onOptionsItemSelected","onOptionsItemSelected");

            String networkName = ssid.getText().toString().trim();
            // The password is required whatever security type is chosen, including NONE.
            String password = pass.getText().toString().trim();

            if (TextUtils.isEmpty(networkName)) {
                ssid.setError("Enter Network Name...");

                return true;
            } else if (TextUtils.isEmpty(password)) {
                pass.setError("Enter Password...");

                return true;
            } else {
                // For example, name Home, password "a;b" and WPA/WPA2 give
                // WIFI:T:WPA/WPA2;S:Home;P:a\;b;;. The name and the password go in with the
                // format's reserved characters (\ ; , : ") escaped by a backslash.
                String data = "WIFI:T:" + securityType + ";S:" + networkName.replaceAll("([\\\\;,:\"])", "\\\\$1") + ";P:"
                        + password.replaceAll("([\\\\;,:\"])", "\\\\$1") + ";;";
                // Encoding failure is reported on the password field, and the screen stays open.
                if (!saveData(data)) {
                    pass.setError("Too long for a QR code");
                    return true;
                }
                // The static flag is set only once a record has been saved.
                Create_Frag.isDataadd = true;
                Intent intent = new Intent(Enter_Wifi.this, CreateResultActivity.class);
                intent.putExtra("FORMATE_TYPE", "WIFI");
                intent.putExtra("CREAT_LIST", create_getSet_data);
                startActivity(intent);
                // Finishing removes this screen from the back stack.
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops with false before any write if the QR image is null; otherwise it stores one row and
     * appends a matching list entry.
     */
    public boolean saveData(String data) {
        byte[] qrImage = generateQRimage(data);
        // Content the format cannot encode is not saved.
        if (qrImage == null)
            return false;
        String date = sdfDate.format(Calendar.getInstance().getTime());

        // The record's title is the raw, untrimmed network name, while the payload is the full
        // escaped WIFI string.
        dbclass.adddata_create(ssid.getText().toString(), type, data, qrImage, date, 0);

        create_getSet_data.add(new Create_GetSet_Data(ssid.getText().toString(), type, data, qrImage, date, 0));
        return true;
    }

    /**
     * Any exception, such as content too long for the QR format, is caught and returned as null.
     */
    public byte[] generateQRimage(String input) {
        Bitmap bitmap=null;
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(input, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
            return getByte(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PNG ignores the quality value, so 0 still gives a lossless image.
     */
    public byte[] getByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }
}
