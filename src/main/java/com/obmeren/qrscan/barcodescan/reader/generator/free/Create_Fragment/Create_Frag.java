/*
 * Lists the saved generated entries, last cursor row first, and lets the user clear them all or
 * act on one of them. onCreateView builds the views and the database helper; onStart then empties
 * createlist and reloads it from a cursor on every start. Each load builds a fresh
 * create_SaveDataAdapter that shares createlist, so a clear made through the adapter also empties
 * the list that the options menu checks. The create button opens Main2Activity in its "Create"
 * mode and finishes the current activity. callAction maps a type string to a phone, mail or
 * browser intent, and asks for the call permission first when it is missing.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.qrscan.barcodescan.reader.generator.free.Main2Activity;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.RelateToFragment_OnBack.Rootfragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;

import java.util.ArrayList;

public class Create_Frag extends Rootfragment {
    public static boolean isDataadd = false;
    View C_view;
    LinearLayout empty_list_l;
    Context C_context;
    ImageButton create_btn, plus_btn;
    RecyclerView c_recyler;
    Databasehandlerclass databaseclass;
    create_SaveDataAdapter adapter;
    ArrayList<Create_GetSet_Data> createlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        C_view = inflater.inflate(R.layout.frag_create, container, false);
        // The context and database helper are created here, before onStart's first load, because
        // that load needs both.
        C_context = getContext();
        databaseclass = new Databasehandlerclass(C_context);
        createlist = new ArrayList<>();
        empty_list_l = C_view.findViewById(R.id.create_list_layout);
        c_recyler = C_view.findViewById(R.id.create_recyler);
        c_recyler.setLayoutManager(new LinearLayoutManager(C_context));
        c_recyler.setHasFixedSize(false);
        // Needed so that onOptionsItemSelected receives menu events in this fragment.
        setHasOptionsMenu(true);
        create_btn = C_view.findViewById(R.id.refreshbtn);
        create_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Main2Activity.class);
                intent.putExtra("ACTIVITY", "Create");
                startActivity(intent);
                // Finishing right after the start takes the current activity off the back stack.
                getActivity().finish();
            }
        });
        return C_view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Clearing first stops each start from appending a second copy of the rows.
        createlist.clear();
        get_generate_data();
    }
    /**
     * Walks the cursor backwards from its last row, so the list holds rows in the reverse of the
     * query's order. The loop runs getCount times, reading the current row and then stepping back,
     * and ends just before the first row. Columns 1 to 6 are read by position and column 0 is not
     * used, so these fixed indexes must match the query's column order.
     */
    public void get_generate_data() {
        Cursor data = databaseclass.get_all_generate_data();
        data.moveToLast();
        // With no rows, the empty layout is shown instead of the list and no adapter is created.
        if (data.getCount() > 0) {
            c_recyler.setVisibility(View.VISIBLE);
            empty_list_l.setVisibility(View.GONE);
            for (int i = 1; i <= data.getCount(); i++) {
                Create_GetSet_Data createset = new Create_GetSet_Data();
                createset.setTitle(data.getString(1));
                createset.setType(data.getString(2));
                createset.setData(data.getString(3));
                createset.setImage(data.getBlob(4));
                createset.setDate(data.getString(5));
                createset.setDimage(data.getInt(6));
                createlist.add(createset);
                data.moveToPrevious();
            }
            c_recyler.setItemAnimator(new DefaultItemAnimator());
            // Builds a new adapter on each load; it holds createlist itself, not a copy.
            adapter = new create_SaveDataAdapter(createlist, getActivity());
            adapter.notifyDataSetChanged();
            c_recyler.setAdapter(adapter);
        } else {
            c_recyler.setVisibility(View.GONE);
            empty_list_l.setVisibility(View.VISIBLE);
        }
        // The cursor is closed in both branches once reading is done.
        data.close();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_settings) {
            Log.d("onOptionsItemSelected", "onOptionsItemSelected");
            // adapter exists only after a non-empty load, so this check keeps clearAllAlertDialog
            // from reaching a null adapter. The event is consumed even when no dialog is shown.
            if (createlist.size() != 0) {
                clearAllAlertDialog();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * On confirm, every stored row is deleted, the adapter clears the shared list, and the empty
     * layout is made visible; cancel only closes the dialog.
     */
    public void clearAllAlertDialog() {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogTheme));
        dialogbuilder.setTitle(getResources().getString(R.string.clrhistory));
        dialogbuilder.setMessage(getResources().getString(R.string.alldelete));
        dialogbuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                databaseclass.deleteallCreatedata();
                adapter.updateData();
                empty_list_l.setVisibility(View.VISIBLE);
            }
        });

        dialogbuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogbuilder.create();
        alert.show();
    }
    /**
     * Acts on four type strings; Phone, E-mail and Website start an intent, while SMS and any
     * other type do nothing.
     */
    public void callAction(Create_GetSet_Data create_getset) {
        if (create_getset.getType().equals("Phone")) {

            String phoneNumber = create_getset.getData();
            // To make the call using the local number in the user's data
            if (ContextCompat.checkSelfPermission(C_context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                phonecall(phoneNumber);
            } else {
                // Request code 123 is the one onRequestPermissionsResult checks; no call is placed
                // on this path.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
            }

        } else if (create_getset.getType().equals("E-mail")) {
            String emailid = create_getset.getData();
            openmailIntent(emailid);

        } else if (create_getset.getType().equals("SMS")) {
            // SMS entries take no action here
        } else if (create_getset.getType().equals("Website")) {
            openLink(create_getset.getData());

        }
    }
    /**
     * Parses the stored data as it is, so the call target must already be a full URI, such as one
     * with a tel: scheme. The call starts only while CALL_PHONE is granted; otherwise nothing
     * happens.
     */
    private void phonecall(String phoneno) {

        Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneno));
        if (ContextCompat.checkSelfPermission(C_context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            C_context.startActivity(callintent);
        }
    }
    /**
     * The mail data is used unchanged as the URI; when no app can take it, the exception is
     * swallowed and nothing is shown.
     */
    public void openmailIntent(String mailId) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(mailId));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {

        }
    }
    /**
     * Opens a messaging view for the given URI string.
     */
    public void openSmsIntent(String number) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        intent.setData(Uri.parse(number));
        startActivity(intent);
    }
    /**
     * A link that no installed app can handle ends in a toast rather than an uncaught exception.
     */
    public void openLink(String link) {
        try {
            Intent chrome = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(chrome);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(C_context, "No application can handle this request. Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Only the first result is examined, since one permission was requested; neither outcome
     * starts further work here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers no results.
        if (requestCode == 123 && grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    break;
                case PackageManager.PERMISSION_DENIED:
                    break;
            }
        }
    }
}
