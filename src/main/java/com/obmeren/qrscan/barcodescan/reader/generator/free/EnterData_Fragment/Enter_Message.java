/*
 * Turns a phone number and a message into an SMSTO string, encodes it as a QR code, saves it as a
 * new row and then opens the result screen with that row. The next menu item runs validation,
 * saveData (which uses generateQRimage and getByte) and the hand-off, in that order. If encoding
 * fails, the screen stays open with an error. Both back paths reopen Main2Activity on its Create
 * section and finish this activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment;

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

public class Enter_Message extends AppCompatActivity {
    EditText phonenumber,message;
    TextView savebt;
    ImageButton backbt;
    Context context;
    String type;
    View view;
    Databasehandlerclass dbclass;
    ArrayList<Create_GetSet_Data> create_getSet_data;
    /**
     * Row timestamp: day, abbreviated month, year and 12-hour time with AM/PM, in the default
     * locale.
     */
    SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_enter_message);
        // The "type" extra becomes each saved row's type column.
        type = getIntent().getStringExtra("type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        phonenumber = findViewById(R.id.phone_edit);
        message = findViewById(R.id.message_edit);

        // Collects the single row this screen saves so it can be handed to CreateResultActivity.
        create_getSet_data = new ArrayList<>();
        dbclass = new Databasehandlerclass(Enter_Message.this);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the Intent then returns to the main screen's Create section.
        super.onBackPressed();
        Intent in = new Intent(Enter_Message.this,Main2Activity.class);
        in.putExtra("ACTIVITY","Create");
        startActivity(in);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Same destination as back, without the superclass call; true marks the up navigation as
        // handled.
        Intent in = new Intent(Enter_Message.this,Main2Activity.class);
        in.putExtra("ACTIVITY","Create");
        startActivity(in);
        finish();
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
            String phone_number = phonenumber.getText().toString().trim();
            String message_data = message.getText().toString().trim();

            // Both fields are required after trimming. Only the first empty one gets an error on
            // each tap.
            if (TextUtils.isEmpty(phone_number)) {
                phonenumber.setError("Enter Phone Number...");
            } else if (TextUtils.isEmpty(message_data)) {
                message.setError("Enter Message...");
            } else {
                // The message goes in as typed: "hi there" to 123 gives "SMSTO:123:hi there".
                String sms_data = "SMSTO:"+phone_number+":"+message_data;
                // An encoding failure stores nothing and keeps the user here with an error on the
                // message field.
                if (!saveData(sms_data)) {
                    message.setError("Too long for a QR code");
                    return true;
                }

                // The static flag on Create_Frag is set only after a successful save.
                Create_Frag.isDataadd =  true;

                Intent in = new Intent(Enter_Message.this, CreateResultActivity.class);
                in.putExtra("FORMATE_TYPE","Message");
                // Passes the list holding the one saved row under the CREAT_LIST key.
                in.putExtra("CREAT_LIST",create_getSet_data);
                startActivity(in);
                finish();

            }
            // The next item counts as handled whether or not validation passed.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean saveData(String data){
        byte []imagedata = generateQRimage(data);
        // Content the format cannot encode is not saved.
        if (imagedata == null)
            return false;
        // The time is taken only after encoding succeeded, at the moment of saving.
        String date = sdfdate.format(Calendar.getInstance().getTime());
        // The first column gets the message text as typed, untrimmed; the SMSTO string holds the
        // trimmed values.
        dbclass.adddata_create(message.getText().toString(),type,data,imagedata,date,0);
        // The in-memory copy mirrors the database row, so the result screen needs no query.
        create_getSet_data.add(new Create_GetSet_Data(message.getText().toString(),type,data,imagedata,date,0));
        return true;
    }
    /**
     * Returns the PNG bytes of a 400x400 QR code, or null if encoding throws. Nothing is saved
     * then.
     */
    public byte[] generateQRimage(String text) {

        Bitmap bitmap = null;
        try {
            // The 400x400 bit matrix is painted into a bitmap, then turned into PNG bytes.
            bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 400,400));
            return getByte(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public byte[] getByte(Bitmap b){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so 0 costs nothing in sharpness.
        b.compress(Bitmap.CompressFormat.PNG,0,byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

}
