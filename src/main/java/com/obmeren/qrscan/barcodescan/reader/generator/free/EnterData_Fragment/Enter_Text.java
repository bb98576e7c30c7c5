/*
 * Takes free text, encodes it unchanged (after trimming) as a QR code, saves it as a new row and
 * opens the result screen with that row. The next menu item runs validation, saveData (which uses
 * generateQRimage and getByte) and the hand-off, in that order. If encoding fails, the screen
 * stays open with an error. Both back paths reopen Main2Activity on its Create section and finish
 * this activity.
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

public class Enter_Text extends AppCompatActivity {
    EditText textedit;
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
        setContentView(R.layout.frag_enter_text);
        // The "type" extra is saved as the row's type column.
        type = getIntent().getStringExtra("type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        textedit = findViewById(R.id.text_edit);
        // Collects the single saved row to hand to CreateResultActivity.
        create_getSet_data = new ArrayList<>();
        dbclass = new Databasehandlerclass(Enter_Text.this);

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the Intent then reopens the main screen's Create section.
        super.onBackPressed();
        Intent in = new Intent(Enter_Text.this,Main2Activity.class);
        in.putExtra("ACTIVITY","Create");
        startActivity(in);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent in = new Intent(Enter_Text.this,Main2Activity.class);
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
            String Textdata = textedit.getText().toString().trim();
            // Trimming first means whitespace-only text counts as empty.
            if(TextUtils.isEmpty(Textdata)) {
                textedit.setError("Enter Text...");
            }
            else {
                // An encoding failure stores nothing and puts the error on the text field.
                if (!saveData(Textdata)) {
                    textedit.setError("Too long for a QR code");
                    return true;
                }
                // The static flag on Create_Frag is set only after a successful save.
                Create_Frag.isDataadd =  true;
                Intent in = new Intent(Enter_Text.this, CreateResultActivity.class);
                in.putExtra("FORMATE_TYPE","Text");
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
        // The first column gets the text as typed, untrimmed, while the data column and the QR
        // code use the trimmed text.
        dbclass.adddata_create(textedit.getText().toString(),type,data,imagedata,date,0);
        // The in-memory copy matches the database row, so the result screen needs no query.
        create_getSet_data.add(new Create_GetSet_Data(textedit.getText().toString(),type,data,imagedata,date,0));
        return true;
    }
    /**
     * Returns PNG bytes of a 400x400 QR code, or null when encoding throws. saveData then stores
     * nothing.
     */
    public byte[] generateQRimage(String text) {

        Bitmap bitmap = null;
        try {
            // The 400x400 bit matrix is painted into a bitmap, then turned into PNG bytes by
            // getByte.
            bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 400,400));
            return getByte(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] getByte(Bitmap b){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG ignores the quality value, so 0 keeps the image exact.
        b.compress(Bitmap.CompressFormat.PNG,0,byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
