/*
 * Shows a single-column list of nine QR content kinds (text, website, phone, contact, Wi-Fi, SMS,
 * e-mail, MeCard, clipboard), each with an icon and a localized label. Tapping a row opens the
 * entry screen for that kind, passes the label as the "type" extra and finishes the host activity.
 * The click handler picks the screen by comparing the tapped entry's name with the same string
 * resources used to build the list, so each label serves as the key for its screen. Both outcomes
 * of the connectivity check run the same name-to-screen mapping.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.Qrcode_Options;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Clipboard;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Contact;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Email;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_MeCard;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Message;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Phone;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Text;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Url;
import com.obmeren.qrscan.barcodescan.reader.generator.free.EnterData_Fragment.Enter_Wifi;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.RelateToFragment_OnBack.Rootfragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.AppConstants;

import java.util.ArrayList;

public class QrCode_Option_Fragment extends Rootfragment {

    View view;
    RecyclerView creat_item_lists;
    ArrayList<QrCode_Option_GetSet_Data> arrayLists;
    Context mcontext;
    /**
     * Set to the entry tapped most recently.
     */
    QrCode_Option_GetSet_Data itemdata;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_qr_option_list_f, container, false);
        mcontext = getContext();
        // The list is built anew each time the view is created, so recreating the view does not
        // add the nine entries a second time.
        arrayLists = new ArrayList<>();
        // Logs the list right after creation, while it is still empty.
        Log.d("Arraylist", "array value" + arrayLists);
        creat_item_lists = view.findViewById(R.id.create_item_list);
        // A span count of 1 lays the grid out as one column.
        creat_item_lists.setLayoutManager(new GridLayoutManager(mcontext, 1));
        creat_item_lists.setHasFixedSize(false);

        // The order of these adds is the order on screen; each label must equal a string tested in
        // the click handler or its row opens nothing.
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.text_color), getResources().getString(R.string.text)));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.web_color), getResources().getString(R.string.website)));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.phone_color), getResources().getString(R.string.phone)));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.contact_color), getResources().getString(R.string.contact)));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.wifi_color), getResources().getString(R.string.wf)));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.sms_color), getResources().getString(R.string.sms)));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.mail_color), getResources().getString(R.string.e_mail)));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.me_card_color), getResources().getString(R.string.mecard)));
        arrayLists.add(new QrCode_Option_GetSet_Data(mcontext.getResources().getDrawable(R.drawable.clipbord_color), getResources().getString(R.string.clipboard)));


        QrCode_Option_F_adapter adapter = new QrCode_Option_F_adapter(mcontext, arrayLists, new QrCode_Option_F_adapter.OnItemClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemClick(QrCode_Option_GetSet_Data item) {
                itemdata = item;
                // Whatever AppConstants.checkInternetConnection returns for this context, the
                // branch taken dispatches the tapped name the same way.
                if (AppConstants.checkInternetConnection(mcontext)) {
                    // Names are tested in order MeCard, e-mail, SMS, phone, website, text,
                    // clipboard, Wi-Fi, contact; for example the row labelled with R.string.phone
                    // fails three tests and matches the fourth, calling opencreatePhone. If two of
                    // these strings resolve to the same text, the earlier test wins, and a name
                    // matching none does nothing.
                    if (item.getName().equals(getResources().getString(R.string.mecard))) {
                        opencreateMeCard(item);
                    }else if (item.getName().equals(getResources().getString(R.string.e_mail))) {
                        opencreateemail(item);
                    }else if (item.getName().equals(getResources().getString(R.string.sms))) {
                        opencreateMessage(item);
                    }else if (item.getName().equals(getResources().getString(R.string.phone))) {
                        opencreatePhone(item);
                    }else if (item.getName().equals(getResources().getString(R.string.website))) {
                        opencreateURL(item);
                    }else if (item.getName().equals(getResources().getString(R.string.text))) {
                        opencreateText(item);
                    }else if (item.getName().equals(getResources().getString(R.string.clipboard))) {
                        opencreateclipboard(item);
                    }else if (item.getName().equals(getResources().getString(R.string.wf))) {
                        opencreateWIFI(item);
                    }else if (item.getName().equals(getResources().getString(R.string.contact))) {
                        opencreatecontact(item);
                    }
                } else {
                    // Same chain of tests as above, in the same order, for the other result of the
                    // connectivity check.
                    if (item.getName().equals(getResources().getString(R.string.mecard))) {
                        opencreateMeCard(item);
                    }else if (item.getName().equals(getResources().getString(R.string.e_mail))) {
                        opencreateemail(item);
                    }else if (item.getName().equals(getResources().getString(R.string.sms))) {
                        opencreateMessage(item);
                    }else if (item.getName().equals(getResources().getString(R.string.phone))) {
                        opencreatePhone(item);
                    }else if (item.getName().equals(getResources().getString(R.string.website))) {
                        opencreateURL(item);
                    }else if (item.getName().equals(getResources().getString(R.string.text))) {
                        opencreateText(item);
                    }else if (item.getName().equals(getResources().getString(R.string.clipboard))) {
                        opencreateclipboard(item);
                    }else if (item.getName().equals(getResources().getString(R.string.wf))) {
                        opencreateWIFI(item);
                    }else if (item.getName().equals(getResources().getString(R.string.contact))) {
                        opencreatecontact(item);
                    }
                }
            }
        });
        // Attaching the adapter here, after all nine entries are added, makes the first layout
        // show the full list.
        creat_item_lists.setAdapter(adapter);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("Arraylist", "onAttach value");
    }

    /**
     * These lifecycle overrides, like onDetach, onDestroy and onPause below, only call the
     * superclass and add no behaviour of their own.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Each opener follows this pattern: target one entry screen, put the tapped label under
     * "type", start it, then finish the host activity.
     */
    public void opencreateemail(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_Email.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        // Finishing the host activity takes it off the back stack, so leaving the entry screen
        // does not return to this list.
        getActivity().finish();
    }
    public void opencreateclipboard(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_Clipboard.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        getActivity().finish();
    }
    /**
     * Opens the contact entry screen with the tapped label as "type".
     */
    public void opencreatecontact(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_Contact.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        getActivity().finish();
    }
    public void opencreateMessage(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_Message.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        getActivity().finish();
    }
    /**
     * Opens the Wi-Fi entry screen; getActivity() must return the host activity here, as it is
     * used both for the intent and for finish.
     */
    public void opencreateWIFI(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_Wifi.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        getActivity().finish();
    }
    public void opencreatePhone(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_Phone.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        getActivity().finish();
    }
    public void opencreateURL(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_Url.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        getActivity().finish();
    }
    /**
     * Opens the plain-text entry screen with the tapped label as "type".
     */
    public void opencreateText(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_Text.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        getActivity().finish();
    }
    /**
     * Opens the MeCard entry screen, reached by the first test in the click handler's chain.
     */
    public void opencreateMeCard(QrCode_Option_GetSet_Data item){
        Intent intent = new Intent(getActivity(), Enter_MeCard.class);
        intent.putExtra("type",item.getName());
        startActivity(intent);
        getActivity().finish();
    }
}
