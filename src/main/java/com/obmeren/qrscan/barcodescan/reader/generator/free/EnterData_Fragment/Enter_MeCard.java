/*
 * Collects eight contact fields, builds a MeCard string from them, renders it as a QR code and
 * saves it as a new row before opening the result screen. Tapping the birthday field opens a date
 * picker, and its formatted text is parsed back when the card is built, so the picker and the
 * next-menu handler must use the same date format. The next menu item drives the flow: validation,
 * then saveData (which calls generateQRimage and getByte), then the hand-off. Both back paths open
 * Main2Activity with the Create section extra and finish this activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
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

import it.dramefen.library.mecard.MeCard;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Enter_MeCard extends AppCompatActivity {
    EditText firstname,lastname,phone,email,Url,adress,birthday,company;
    TextView savebt;
    ImageButton backbt;
    Context context;
    String type;
    View view;
    Databasehandlerclass dbclass;
    /**
     * Holds the row saved by this screen and is sent whole to CreateResultActivity; it stays empty
     * unless saveData succeeds.
     */
    ArrayList<Create_GetSet_Data> create_getSet_data;
    /**
     * Timestamp stored with each row: day, abbreviated month, year and 12-hour time with an AM/PM
     * marker, in the default locale since none is given.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_enter_me_card);
        // The "type" extra is stored unchanged as each saved row's type column; it is null if the
        // caller did not set it.
        type = getIntent().getStringExtra("type");
        // Shows the up arrow, which onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        firstname = findViewById(R.id.firstname_edit);
        lastname = findViewById(R.id.lastname_edit);
        phone = findViewById(R.id.phone_edit);
        email = findViewById(R.id.email_edit);
        Url = findViewById(R.id.url_edit);
        adress = findViewById(R.id.adress_edit);
        birthday = findViewById(R.id.birthday_edit);
        company = findViewById(R.id.company_edit);

        create_getSet_data = new ArrayList<>();
        dbclass = new Databasehandlerclass(Enter_MeCard.this);


        // The birthday is filled from the picker, whose output format is the one the next handler
        // parses.
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                opendata_picker();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen as usual; the new Intent then reopens the main screen on its
        // Create section.
        super.onBackPressed();
        Intent in = new Intent(Enter_MeCard.this,Main2Activity.class);
        in.putExtra("ACTIVITY","Create");
        startActivity(in);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent in = new Intent(Enter_MeCard.this,Main2Activity.class);
        in.putExtra("ACTIVITY","Create");
        startActivity(in);
        finish();
        // Returning true reports the up navigation as handled.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu supplies the next item whose id onOptionsItemSelected checks.
        getMenuInflater().inflate(R.menu.next_menu,menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.next){
            Log.d("onOptionsItemSelected","onOptionsItemSelected");
            String fname = firstname.getText().toString().trim();
            String lname = lastname.getText().toString().trim();
            String phone_number = phone.getText().toString().trim();
            String email_id = email.getText().toString().trim();
            String url = Url.getText().toString().trim();
            String adress_name = adress.getText().toString().trim();
            String birthday_date = birthday.getText().toString().trim();
            String company_name = company.getText().toString().trim();
            // Every field is required and is checked after trimming, so whitespace-only input
            // counts as empty. The checks run in field order and stop at the first empty one, so
            // each tap marks only one field.
            if(TextUtils.isEmpty(fname)) {
                firstname.setError("Enter FirstName...");
            }
            else if(TextUtils.isEmpty(lname)){
                lastname.setError("Enter LastName...");
            }
            else if(TextUtils.isEmpty(phone_number)){
                phone.setError("Enter Phone...");
            }
            else if(TextUtils.isEmpty(email_id)){
                email.setError("Enter Email...");
            }
            else if(TextUtils.isEmpty(url)){
                Url.setError("Enter Url...");
            }
            else if(TextUtils.isEmpty(adress_name)){
                adress.setError("Enter Adress...");
            }
            else if(TextUtils.isEmpty(birthday_date)){
                birthday.setError("Enter BirthDay...");
            }
            else if(TextUtils.isEmpty(company_name)){
                company.setError("Enter Company...");
            }
            else {
                // The phone goes in through addTelephone, not a setter. The birthday's picker text
                // is read back and passed as the eight-digit date (yyyyMMdd) the format expects.
                MeCard meCard = new MeCard();
                meCard.setName(fname);
                meCard.setSurname(lname);
                meCard.setEmail(email_id);
                meCard.setDate(new SimpleDateFormat("yyyyMMdd", Locale.US).format(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.UK).parse(birthday_date, new java.text.ParsePosition(0))));
                meCard.setOrg(company_name);
                meCard.addTelephone(phone_number);
                meCard.setUrl(url);
                meCard.setAddress(adress_name);

                String mecard = meCard.buildString();



                // An encoding failure saves nothing; the error goes on the address field and the
                // screen stays open for editing.
                if (!saveData(mecard)) {
                    adress.setError("Too long for a QR code");
                    return true;
                }

                // The static flag on Create_Frag is set only after a successful save.
                Create_Frag.isDataadd =  true;

                Intent in = new Intent(Enter_MeCard.this,CreateResultActivity.class);
                in.putExtra("FORMATE_TYPE","MeCard");
                // The list holds just the row saved above and is passed under the CREAT_LIST key.
                in.putExtra("CREAT_LIST",create_getSet_data);
                startActivity(in);
                finish();
            }

            // The next item is reported as handled whether validation passed or not.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public boolean saveData(String data){
        byte []imagedata = generateQRimage(data);
        // Content the format cannot encode is not saved.
        if (imagedata == null)
            return false;
        String date = sdfDate.format(Calendar.getInstance().getTime());
        // The email text is stored as this row's first column.
        dbclass.adddata_create(email.getText().toString(),type,data,imagedata,date,0);
        // The same values are kept in memory, so the result screen gets the row without reading
        // the database back.
        create_getSet_data.add(new Create_GetSet_Data(email.getText().toString(),type,data,imagedata,date,0));
        return true;
    }
    public byte[] generateQRimage(String text) {

        Bitmap bitmap = null;
        try {
            // The writer produces a 400x400 bit matrix that BarcodeEncoder paints into a bitmap;
            // any exception, such as content beyond QR capacity, becomes null.
            bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 400,400));
            return getByte(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public void opendata_picker(){
        // The dialog opens on today's date.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                Calendar cal = Calendar.getInstance();
                // Zeroing the time first clears every field, including milliseconds, so after the
                // next line sets midnight the value holds only the picked day. DatePicker months
                // are zero-based like Calendar's, so they pass through unchanged.
                cal.setTimeInMillis(0);
                cal.set(year, month, day, 0, 0, 0);
                // Uses UK medium style, the same settings onOptionsItemSelected parses with;
                // changing one without the other breaks the birthday conversion.
                birthday.setText(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.UK).format(cal.getTime()));
            }
        };

        new DatePickerDialog(Enter_MeCard.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }
    public byte[] getByte(Bitmap b){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored and no detail of the code is lost.
        b.compress(Bitmap.CompressFormat.PNG,0,byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

}
