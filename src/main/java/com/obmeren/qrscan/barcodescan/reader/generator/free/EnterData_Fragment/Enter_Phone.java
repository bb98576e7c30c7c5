/*
 * Builds a "tel:" string from one phone number, encodes it as a QR code and saves it as a new row,
 * then opens the result screen with that row. The next menu item runs validation, saveData (which
 * uses generateQRimage and getByte) and the hand-off in that order, and an encoding failure keeps
 * the screen open with an error. Both back paths reopen Main2Activity on its Create section and
 * finish this activity.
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

public class Enter_Phone extends AppCompatActivity {
    EditText phonenumber;
    TextView savebt;
    ImageButton backbt;

    String type;

    Databasehandlerclass dbclass;
    ArrayList<Create_GetSet_Data> create_getSet_data;
    /**
     * Row timestamp in the default locale: day, abbreviated month, year and 12-hour time with
     * AM/PM.
     */
    SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_enter_phone);
        // The "type" extra is stored as each saved row's type column.
        type = getIntent().getStringExtra("type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        phonenumber = findViewById(R.id.phone_edit);
        // Will hold the one row saved here, for CreateResultActivity.
        create_getSet_data = new ArrayList<>();
        dbclass = new Databasehandlerclass(Enter_Phone.this);

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the Intent then reopens the main screen's Create section.
        super.onBackPressed();
        Intent in = new Intent(Enter_Phone.this,Main2Activity.class);
        in.putExtra("ACTIVITY","Create");
        startActivity(in);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent in = new Intent(Enter_Phone.this,Main2Activity.class);
        in.putExtra("ACTIVITY","Create");
        startActivity(in);
        finish();
        // Same destination as back; true marks the up navigation as handled.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.next_menu,menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.next){
            Log.d("onOptionsItemSelected","onOptionsItemSelected");
            // Unlike the other screens, this text is not trimmed; whatever is typed, spaces
            // included, follows "tel:", so "555 1234" gives "tel:555 1234".
            String number = phonenumber.getText().toString();
            if(TextUtils.isEmpty(number)) {
                phonenumber.setError("Enter Phone Number...");
            }
            else {
                String tel_data = "tel:"+number;
                // An encoding failure stores nothing and shows the error on the number field.
                if (!saveData(tel_data)) {
                    phonenumber.setError("Too long for a QR code");
                    return true;
                }
                // The static flag on Create_Frag is set only after a successful save.
                Create_Frag.isDataadd =  true;

                Intent in = new Intent(Enter_Phone.this, CreateResultActivity.class);
                in.putExtra("FORMATE_TYPE","Phone");
                // The list carries just the row saved above, under the CREAT_LIST key.
                in.putExtra("CREAT_LIST",create_getSet_data);
                startActivity(in);
                finish();
            }
            // The next item is reported as handled whether or not validation passed.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public boolean saveData(String data){
        byte []imagedata = generateQRimage(data);
        // Content the format cannot encode is not saved.
        if (imagedata == null)
            return false;
        String date = sdfdate.format(Calendar.getInstance().getTime());
        // The first column holds the raw number text, and the data column holds it with the "tel:"
        // prefix.
        dbclass.adddata_create(phonenumber.getText().toString(),type,data,imagedata,date,0);
        // Mirrors the database row in memory, so the result screen gets it without a query.
        create_getSet_data.add(new Create_GetSet_Data(phonenumber.getText().toString(),type,data,imagedata,date,0));
        return true;
    }
    public byte[] generateQRimage(String text) {

        Bitmap bitmap = null;
        try {
            // The 400x400 bit matrix is painted into a bitmap; any exception, such as too much
            // content, becomes null.
            bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 400,400));
            return getByte(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] getByte(Bitmap b){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 0 is ignored.
        b.compress(Bitmap.CompressFormat.PNG,0,byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

}
