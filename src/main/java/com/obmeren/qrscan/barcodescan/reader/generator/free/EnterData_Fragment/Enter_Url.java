/*
 * Takes a URL typed by the user, turns it into a 400x400 QR code image, saves it to the database
 * and opens the result screen with the saved record. The Next menu item drives the flow. It checks
 * that the trimmed text is not empty, then calls saveData, which calls generateQRimage and getByte
 * to get PNG bytes. If encoding fails, an error is shown on the field and the screen stays open.
 * If it succeeds, the record goes both to the database and to create_getSet_data, which is sent to
 * CreateResultActivity. Both back and up return to Main2Activity with ACTIVITY set to Create.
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

public class Enter_Url extends AppCompatActivity {
    TextView savebtn;
    EditText urledit;
    ImageButton backbtn;



    /**
     * Uses a 12-hour clock with an AM/PM marker and the month as a short name; the formatted
     * string becomes the record's date.
     */
    SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
    Databasehandlerclass dbclass;
    /**
     * Filled by saveData and sent whole as the CREAT_LIST extra, so it holds the record just
     * saved.
     */
    ArrayList<Create_GetSet_Data> create_getSet_data;

    String type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.frag_enter_url);

        // Read from the launching intent and stored as the record's type; it is null if the extra
        // was not supplied.
        type=getIntent().getStringExtra("type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        urledit=findViewById(R.id.url_edit);

        create_getSet_data = new ArrayList<>();
        dbclass = new Databasehandlerclass(Enter_Url.this);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, so Main2Activity is started in its place with
        // the Create tab requested.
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
        // Only the Next item is handled here; every other item falls through to the superclass.
        if (id == R.id.next) {
            Log.d("onOptionsItemSelected","onOptionsItemSelected");

            // Trimming makes whitespace-only input count as empty.
            String url = urledit.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                urledit.setError("Enter Url...");
                return true;
            } else {
                // A false result means the QR writer rejected the text, so nothing was stored.
                if (!saveData(url)) {
                    urledit.setError("Too long for a QR code");
                    return true;
                }

                // This static flag is set only after a successful save.
                Create_Frag.isDataadd = true;
                Intent intent = new Intent(Enter_Url.this, CreateResultActivity.class);
                intent.putExtra("FORMATE_TYPE", "Website");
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
     * Returns false without touching the database when no image could be made; otherwise it writes
     * one row and appends the same values to the list.
     */
    public boolean saveData(String data) {
        byte[] qrImage = generateQRimage(data);
        // Content the format cannot encode is not saved.
        if (qrImage == null)
            return false;
        String date = sdfdate.format(Calendar.getInstance().getTime());

        // The title is the untrimmed field text and the payload is the trimmed text.
        dbclass.adddata_create(urledit.getText().toString(), type, data, qrImage, date, 0);

        // Mirrors the database row so the result screen gets the same title, type, payload, image
        // and date.
        create_getSet_data.add(new Create_GetSet_Data(urledit.getText().toString(), type, data, qrImage, date, 0));
        return true;
    }


    /**
     * Any exception from encoding or drawing the bitmap is caught and turned into null, which
     * saveData reads as failure.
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
     * PNG is lossless, so the quality argument of 0 is ignored and the full image is kept.
     */
    public byte[] getByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }
}
