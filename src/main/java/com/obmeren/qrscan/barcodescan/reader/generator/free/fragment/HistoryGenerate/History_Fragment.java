/*
 * Shows the stored scan history in a list and reloads it from the database each time the fragment
 * starts. onCreateView builds the views and an empty list; onStart then clears that list, and
 * get_allhistory_data refills it from a cursor read backwards and creates a new
 * History_SaveDataAdapter over the same list. Because the adapter shares this list, the clear-all
 * menu action empties both the database and the list, the latter through adapter.updateData. The
 * refresh button relaunches Main2Activity and finishes the current activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.HistoryGenerate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.qrscan.barcodescan.reader.generator.free.Main2Activity;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.RelateToFragment_OnBack.Rootfragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;

import java.util.ArrayList;

public class History_Fragment extends Rootfragment {

    RecyclerView history_recycler_view;
    ArrayList<History_GetSet_Data> history_lists;
    LinearLayout nohistory_layouts;
    ImageButton refreshbtns;
    /**
     * Created only when the database returned rows, so it stays null while there is no history.
     */
    History_SaveDataAdapter adapter;
    Context context;
    View views;

    Databasehandlerclass dbclass;
    int formate_typeicon;




    public History_Fragment() {
        // Required empty public constructor
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("Arraylist", "history onAttach");

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        views = inflater.inflate(R.layout.frag_history, container, false);
        context = getContext();


        nohistory_layouts = views.findViewById(R.id.no_history_layout);
        refreshbtns = views.findViewById(R.id.refreshbtn);
        dbclass = new Databasehandlerclass(context);
        // Created here, before onStart runs, which onStart's clear depends on.
        history_lists = new ArrayList<>();
        Log.d("Arraylist", "history list value" + history_lists);
        refreshbtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Main2Activity and then finishes the hosting activity, so the history is
                // rebuilt in a new activity.
                startActivity(new Intent(getActivity(), Main2Activity.class));
                getActivity().finish();
            }
        });
        history_recycler_view = views.findViewById(R.id.history_recycler);
        history_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        history_recycler_view.setHasFixedSize(false);
        // Without this the fragment does not receive onOptionsItemSelected for its menu items.
        setHasOptionsMenu(true);

        return views;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Log.d("onOptionsItemSelected", "onOptionsItemSelected");
            // A non-empty list means get_allhistory_data took its rows branch and created the
            // adapter, so clearAllAlertDialog can safely call adapter.updateData.
            if (history_lists.size() != 0) {
                clearAllAlertDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    public void clearAllAlertDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogTheme));
        dialog.setTitle(getResources().getString(R.string.clrhistory));
        dialog.setMessage(getResources().getString(R.string.alldelete));
        dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Deletes every stored row first. updateData then clears the list that the
                // fragment shares with the adapter, so history_lists.size() is 0 afterwards and
                // the menu no longer opens this dialog.
                dbclass.deletealldata();
                adapter.updateData();
                nohistory_layouts.setVisibility(View.VISIBLE);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        dialog.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("fragmentcall", "resume");
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d("fragmentcall", "start");

        // Clearing first stops a restart from appending the same rows a second time to the list
        // already shown.
        history_lists.clear();
        get_allhistory_data();


    }

    public void get_allhistory_data() {


        Cursor cursor = dbclass.get_all_Hdata();

        // Reading starts at the last row and steps backwards, so the list order is the reverse of
        // the cursor's: rows A, B, C become C, B, A. On an empty cursor moveToLast fails, but
        // getCount is 0, so no row is read.
        cursor.moveToLast();

        if (cursor.getCount() > 0) {
            nohistory_layouts.setVisibility(View.GONE);
            history_recycler_view.setVisibility(View.VISIBLE);

            // Runs exactly getCount times. Column 0 is skipped, and columns 1 to 9 fill the
            // entry's fields in order.
            for (int i = 1; i <= cursor.getCount(); i++) {
                History_GetSet_Data history_Set_get = new History_GetSet_Data();
                history_Set_get.setType(cursor.getString(1));
                history_Set_get.setData(cursor.getString(2));
                history_Set_get.setData1(cursor.getString(3));
                history_Set_get.setData2(cursor.getString(4));
                history_Set_get.setData3(cursor.getString(5));
                history_Set_get.setData4(cursor.getString(6));
                history_Set_get.setImage(cursor.getBlob(7));
                history_Set_get.setDate(cursor.getString(8));
                history_Set_get.setDimage(cursor.getInt(9));

                history_lists.add(history_Set_get);
                Log.d("History Data", "value generate" + history_lists.size());


                cursor.moveToPrevious();

            }
            history_recycler_view.setItemAnimator(new DefaultItemAnimator());

            // A new adapter is built over the same list on each start. It receives the activity,
            // which it later casts to Activity to find the empty-state layout.
            adapter = new History_SaveDataAdapter(history_lists, getActivity());
            adapter.notifyDataSetChanged();
            history_recycler_view.setAdapter(adapter);


        } else {
            nohistory_layouts.setVisibility(View.VISIBLE);
            history_recycler_view.setVisibility(View.GONE);
        }
        // Closed on both branches, after every row has been copied into its own object.
        cursor.close();

    }
}
