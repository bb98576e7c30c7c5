/*
 * Shows a single-column list of barcode formats and, when one is tapped, opens the Enter_BarCode
 * screen set up for that format. onCreateView builds the list of ten named entries and hands it to
 * QrCode_Option_F_adapter with a click listener. The listener matches the tapped entry's name
 * against fixed strings, writes length limits, input type and a zxing BarcodeFormat into static
 * fields of Enter_BarCode, and then calls opencreate_Barcode. Those static fields are state shared
 * with Enter_BarCode, and they are always assigned before the activity is launched. Launching also
 * finishes the host activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_BarCode;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.Qrcode_Options.QrCode_Option_F_adapter;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.Qrcode_Options.QrCode_Option_GetSet_Data;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.AppConstants;

import java.util.ArrayList;

public class BarCode_Option_Fragment extends Fragment {

    /**
     * Taken from getContext() in onCreateView and used for the drawables, the adapter and the
     * internet check, so it is only set once the view has been created.
     */
    Context mcontext;
    RecyclerView creat_item_lists;
    /**
     * Backing list for the adapter; it is replaced with a new list on every onCreateView, so
     * re-creating the view does not append a second set of ten entries.
     */
    ArrayList<QrCode_Option_GetSet_Data> arrayLists;
    /**
     * Holds the most recently tapped entry; the listener assigns it before acting on the tap.
     */
    QrCode_Option_GetSet_Data itemdata;
    View view;
    LinearLayout LAZTEC,
            LCODABAR,
            LCODE_39,
            LCODE_128,
            LDATA_MATRIX,
            LEAN_8,
            LEAN_13,
            LITF,
            LPDF_417,
            LUPC_A;

    public BarCode_Option_Fragment() {
    }

    /**
     * Inflates the list layout, fills arrayLists with one entry per supported format and attaches
     * the adapter whose listener carries all of the per-format setup.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_qr_option_list_f, container, false);
        this.mcontext = getContext();
        arrayLists = new ArrayList<>();
        creat_item_lists = view.findViewById(R.id.create_item_list);
        // A span count of 1 makes the grid lay the entries out as a single vertical column.
        creat_item_lists.setLayoutManager(new GridLayoutManager(mcontext, 1));
        creat_item_lists.setHasFixedSize(false);

        // Each name string here is also the key the click listener compares with equals, so
        // renaming an entry without changing the matching branch makes its tap do nothing.
        // Insertion order is display order, and every entry shares the same drawable.
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "AZTEC"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "CODABAR"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "CODE_39"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "CODE_128"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "DATA_MATRIX"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "EAN_8"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "EAN_13"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "ITF"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "PDF_417"));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.barcode_color), "UPC_A"));


        // The listener runs for every tap on a row and receives the entry's data object;
        // everything after the tap depends only on item.getName().
        creat_item_lists.setAdapter(new QrCode_Option_F_adapter(mcontext, arrayLists, new QrCode_Option_F_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(QrCode_Option_GetSet_Data item) {
                itemdata = item;
                // Both branches of this check assign the same values for each name, so whether a
                // connection exists does not change the limits or the format passed on; any change
                // to one format's limits has to be made in both branches to keep them equal.
                if (AppConstants.checkInternetConnection(mcontext)) {
                    // A name that matches none of these ten strings falls through every branch, so
                    // no fields are set and no screen is opened.
                    if (item.getName().equals("AZTEC")) {
                        // AZTEC allows from 0 to 1000 characters of "both" input type; DATA_MATRIX
                        // and PDF_417 below use the same three values.
                        Enter_BarCode.maxlength = 1000;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "both";
                        Enter_BarCode.barcodeformat = BarcodeFormat.AZTEC;
                        opencreate_Barcode("AZTEC");
                    } else if (item.getName().equals("CODABAR")) {
                        // CODABAR and CODE_39 keep a minimum of 0 but use the "number" input type,
                        // with maxima of 16 and 25 respectively.
                        Enter_BarCode.maxlength = 16;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.CODABAR;
                        opencreate_Barcode("CODABAR");
                    } else if (item.getName().equals("CODE_39")) {
                        Enter_BarCode.maxlength = 25;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.CODE_39;
                        opencreate_Barcode("CODE_39");
                    } else if (item.getName().equals("CODE_128")) {
                        // CODE_128 accepts "both" input with up to 128 characters.
                        Enter_BarCode.maxlength = 128;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "both";
                        Enter_BarCode.barcodeformat = BarcodeFormat.CODE_128;
                        opencreate_Barcode("CODE_128");
                    } else if (item.getName().equals("DATA_MATRIX")) {
                        Enter_BarCode.maxlength = 1000;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "both";
                        Enter_BarCode.barcodeformat = BarcodeFormat.DATA_MATRIX;
                        opencreate_Barcode("DATA_MATRIX");
                    } else if (item.getName().equals("EAN_8")) {
                        // A minimum equal to the maximum fixes the length: for EAN_8 the entry
                        // must be exactly 7 characters, typed as "number".
                        Enter_BarCode.maxlength = 7;
                        Enter_BarCode.minlenght = 7;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.EAN_8;
                        opencreate_Barcode("EAN_8");
                    } else if (item.getName().equals("EAN_13")) {
                        // EAN_13 takes exactly 12 numeric characters, since minlenght and
                        // maxlength are both 12.
                        Enter_BarCode.maxlength = 12;
                        Enter_BarCode.minlenght = 12;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.EAN_13;
                        opencreate_Barcode("EAN_13");
                    } else if (item.getName().equals("ITF")) {
                        // ITF is fixed at exactly 14 numeric characters.
                        Enter_BarCode.maxlength = 14;
                        Enter_BarCode.minlenght = 14;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.ITF;
                        opencreate_Barcode("ITF");
                    } else if (item.getName().equals("PDF_417")) {
                        Enter_BarCode.maxlength = 1000;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "both";
                        Enter_BarCode.barcodeformat = BarcodeFormat.PDF_417;
                        opencreate_Barcode("PDF_417");
                    } else if (item.getName().equals("UPC_A")) {
                        // UPC_A is fixed at exactly 11 numeric characters.
                        Enter_BarCode.maxlength = 11;
                        Enter_BarCode.minlenght = 11;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.UPC_A;
                        opencreate_Barcode("UPC_A");
                    }
                } else {
                    // Offline path; for example, a tap on "EAN_13" still yields maxlength 12,
                    // minlenght 12, inputtype "number" and BarcodeFormat.EAN_13, the same as the
                    // online path.
                    if (item.getName().equals("AZTEC")) {
                        Enter_BarCode.maxlength = 1000;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "both";
                        Enter_BarCode.barcodeformat = BarcodeFormat.AZTEC;
                        opencreate_Barcode("AZTEC");
                    } else if (item.getName().equals("CODABAR")) {
                        Enter_BarCode.maxlength = 16;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.CODABAR;
                        opencreate_Barcode("CODABAR");
                    } else if (item.getName().equals("CODE_39")) {
                        Enter_BarCode.maxlength = 25;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.CODE_39;
                        opencreate_Barcode("CODE_39");
                    } else if (item.getName().equals("CODE_128")) {
                        Enter_BarCode.maxlength = 128;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "both";
                        Enter_BarCode.barcodeformat = BarcodeFormat.CODE_128;
                        opencreate_Barcode("CODE_128");
                    } else if (item.getName().equals("DATA_MATRIX")) {
                        Enter_BarCode.maxlength = 1000;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "both";
                        Enter_BarCode.barcodeformat = BarcodeFormat.DATA_MATRIX;
                        opencreate_Barcode("DATA_MATRIX");
                    } else if (item.getName().equals("EAN_8")) {
                        Enter_BarCode.maxlength = 7;
                        Enter_BarCode.minlenght = 7;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.EAN_8;
                        opencreate_Barcode("EAN_8");
                    } else if (item.getName().equals("EAN_13")) {
                        Enter_BarCode.maxlength = 12;
                        Enter_BarCode.minlenght = 12;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.EAN_13;
                        opencreate_Barcode("EAN_13");
                    } else if (item.getName().equals("ITF")) {
                        Enter_BarCode.maxlength = 14;
                        Enter_BarCode.minlenght = 14;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.ITF;
                        opencreate_Barcode("ITF");
                    } else if (item.getName().equals("PDF_417")) {
                        Enter_BarCode.maxlength = 1000;
                        Enter_BarCode.minlenght = 0;
                        Enter_BarCode.inputtype = "both";
                        Enter_BarCode.barcodeformat = BarcodeFormat.PDF_417;
                        opencreate_Barcode("PDF_417");
                    } else if (item.getName().equals("UPC_A")) {
                        Enter_BarCode.maxlength = 11;
                        Enter_BarCode.minlenght = 11;
                        Enter_BarCode.inputtype = "number";
                        Enter_BarCode.barcodeformat = BarcodeFormat.UPC_A;
                        opencreate_Barcode("UPC_A");
                    }
                }
            }
        }));
        return view;
    }

    /**
     * Starts Enter_BarCode with the format name under the "format" extra; the static fields set by
     * the caller travel separately from this intent, so they must already be assigned when this
     * runs.
     */
    public void opencreate_Barcode(String name) {
        Intent intent = new Intent(getActivity(), Enter_BarCode.class);
        intent.putExtra("format", name);
        startActivity(intent);
        // Finishing the host activity removes it from the back stack, so pressing back on the
        // entry screen does not return to this list.
        getActivity().finish();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
