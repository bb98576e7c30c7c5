/*
 * Shows a list of history entries, each row labelled with a readable kind and an icon chosen from
 * the entry's type string, with the entry's data text beneath. onBindViewHolder picks the label
 * and icon, hands the item to the holder's bind for row taps, and wires the row's delete button to
 * displayPopupWindow. Confirming in that popup deletes the entry from the database by its date,
 * removes it from the in-memory list and redraws every row. The three-argument constructor keeps
 * the caller's own ArrayList, so removals and updateData's clear change that list for the caller
 * as well.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.HistoryGenerate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;

import java.util.ArrayList;

public class History_F_Adapter extends RecyclerView.Adapter<History_F_Adapter.CustomViewHolder> {

    public interface OnLongClickListener {
        void onLongItemClick(History_GetSet_Data item);
    }

    /**
     * Receives the tapped row's item; CustomViewHolder.bind installs it on each row.
     */
    public interface OnItemClickListener {
        void onItemClick(History_GetSet_Data item);
    }

    public Context mcontext;
    /**
     * formate_typeicon and type are shared by all rows: each bind overwrites them, and a row whose
     * type is null shows whatever the previous bind left (0 and null before the first bind).
     */
    int formate_typeicon;
    /**
     * Holds the entry of the row being bound; the click handlers do not read it, since they
     * capture their own reference or look the entry up by tag.
     */
    History_GetSet_Data item;
    String type;
    /**
     * The three-argument constructor replaces this with the caller's list, so the adapter and
     * caller share one list; the single-argument constructor keeps this empty one.
     */
    ArrayList<History_GetSet_Data> user_dataLists = new ArrayList<>();
    private OnItemClickListener listeners;
    /**
     * Set only by initiatePopupWindow; displayPopupWindow uses its own local popup.
     */
    private PopupWindow pwindo;

    public History_F_Adapter(Context mcontext, ArrayList<History_GetSet_Data> user_dataLists, OnItemClickListener listeners) {

        this.mcontext = mcontext;
        this.user_dataLists = user_dataLists;
        this.listeners = listeners;
    }



    /**
     * Stores nothing from its argument, so the adapter starts with the empty list above; no
     * RecyclerView can be observing yet, so the notify call has no effect.
     */
    public History_F_Adapter(Context mcontext) {
        notifyDataSetChanged();
    }



    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with no parent drops the layout root's own size attributes, so explicit
        // parameters are set right after to make each row fill the width and wrap its height.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_history_adapter, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutView.setLayoutParams(lp);
        CustomViewHolder rcv = new CustomViewHolder(layoutView);
        return rcv;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView data, date,type;
        ImageView imageView;
        LinearLayout linearLayout;
        ImageButton delete;

        public CustomViewHolder(View itemView) {
            super(itemView);
            data = itemView.findViewById(R.id.data);
            date = itemView.findViewById(R.id.datetxt);
            delete=itemView.findViewById(R.id.delete_Bt);
            imageView = itemView.findViewById(R.id.img);
            linearLayout = itemView.findViewById(R.id.linear_layout);
        }
        /**
         * A fresh listener is installed on every rebind, so a recycled view always reports the
         * item it currently shows.
         */
        public void bind(final History_GetSet_Data history_getSet_data, final OnItemClickListener onItemClickListener){

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(history_getSet_data);

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return user_dataLists.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

        item = user_dataLists.get(position);
        // A null type skips every branch below, so this row reuses the label and icon left in the
        // shared fields.
        if (item.getType() != null) {
            if (item.getType().equals("URI")) {
                formate_typeicon = R.drawable.weblink_history;
                type = "Web Link";

            }
            if (item.getType().equals("TEXT")) {

                formate_typeicon = R.drawable.text_history;
                type = "Text";
            }
            if (item.getType().equals("EMAIL_ADDRESS")) {

                formate_typeicon = R.drawable.email_history;
                type = "Email";
            }
            if (item.getType().equals("TEL")) {
                formate_typeicon = R.drawable.phone_history;
                type = "Phone";

            }
            if (item.getType().equals("SMS")) {
                formate_typeicon = R.drawable.sms_history;
                type = "SMS";
            }
            if (item.getType().equals("WIFI")) {
                formate_typeicon = R.drawable.wifi_history;
                type = "Wi-Fi";
            }
            if (item.getType().equals("ADDRESSBOOK")) {

                formate_typeicon = R.drawable.contact_history;
                type = "Contact";

            }
            if (item.getType().equals("PRODUCT")) {

                formate_typeicon = R.drawable.product_icon_history;
                type = "Product";

            }
            // Catches every non-null type the eight checks above missed: the label is the raw type
            // string and the icon is the product one. For example, type "ISBN" fails all eight
            // tests and the row reads ISBN.
            if (!(item.getType().equals("TEXT")) && !(item.getType().equals("URI")) && !(item.getType().equals("TEL")) && !(item.getType().equals("WIFI")) && !(item.getType().equals("SMS")) && !(item.getType().equals("EMAIL_ADDRESS")) && !(item.getType().equals("ADDRESSBOOK")) && !(item.getType().equals("PRODUCT"))) {

                formate_typeicon = R.drawable.product_icon_history;
                type = item.getType();

            }
        }

        holder.data.setText(type);
        // The second text view shows the entry's data, not its date.
        holder.date.setText(item.getData());
        holder.imageView.setImageResource(formate_typeicon);

        holder.bind(item, listeners);

        // The position is read back from the tag when the button is tapped; each removal calls
        // notifyDataSetChanged, which rebinds every row, so the tags line up with the list again.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                displayPopupWindow(view,user_dataLists.get((Integer) view.getTag()));


            }
        });

    }

    /**
     * Yes deletes the entry from the database by its date, removes it from the list and redraws
     * all rows; No only closes the dialog. The dialog is themed through a ContextThemeWrapper
     * around mcontext.
     */
    private void deleteAlertDialog(final History_GetSet_Data history_getSet_data) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(mcontext, R.style.AlertDialogTheme));
        dialog.setMessage(mcontext.getResources().getString(R.string.singledelete));
        dialog.setPositiveButton(mcontext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                Databasehandlerclass databasehandlerclass = new Databasehandlerclass(mcontext);
                databasehandlerclass.removeSingleHistory(history_getSet_data.getDate());
                // ArrayList.remove(Object) drops only the first element equal to the item under
                // its equals method.
                user_dataLists.remove(history_getSet_data);
                notifyDataSetChanged();
            }
        });

        dialog.setNegativeButton(mcontext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();

            }
        });
        dialog.create().show();

    }


    /**
     * Empties the list in place, so the list the caller passed to the constructor becomes empty
     * too; the database is not touched here.
     */
    public void updateData() {
        user_dataLists.clear();
        notifyDataSetChanged();
    }



    /**
     * Shows a focusable popup of 300 by 100 pixels centred on the screen and wires its rec view to
     * the same database and list removal as the other delete paths. Any exception while building
     * it is printed and swallowed.
     */
    @RequiresApi( api = Build.VERSION_CODES.KITKAT )
    private void initiatePopupWindow(final History_GetSet_Data history_data) {
        try {
            //We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) this.mcontext
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View layout = inflater.inflate( R.layout.pop_up_layout,
                    null );

            pwindo = new PopupWindow( layout, 300, 100, true );
            pwindo.showAtLocation( layout, Gravity.CENTER, 0, 0 );

            TextView rec=layout.findViewById( R.id.rec );

            rec.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Databasehandlerclass databasehandlerclass = new Databasehandlerclass(mcontext);
                    databasehandlerclass.removeSingleHistory(history_data.getDate());
                    user_dataLists.remove(history_data);
                    notifyDataSetChanged();


                }
            } );



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the delete popup just below the tapped button. Tapping its rec view closes the popup
     * first, then deletes the entry by its date from the database, removes it from the list and
     * redraws every row.
     */
    private void displayPopupWindow(View clickedView,final History_GetSet_Data history_data){
        final PopupWindow popupWindow = new PopupWindow(mcontext);

        LayoutInflater inflater = (LayoutInflater) this.mcontext
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View layout = inflater.inflate( R.layout.pop_up_layout,
                null );

        // Set content view
        popupWindow.setContentView(layout);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside-touchable, focusable popup with a non-null background closes when the user
        // touches outside it; older platform versions need the background set for that to work.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(clickedView);

        TextView rec=layout.findViewById( R.id.rec );

        rec.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                Databasehandlerclass databasehandlerclass = new Databasehandlerclass(mcontext);
                databasehandlerclass.removeSingleHistory(history_data.getDate());
                user_dataLists.remove(history_data);
                notifyDataSetChanged();


            }
        } );


    }
}
