/*
 * Shows saved entries as list rows, each with a title, a date and an icon chosen from the entry's
 * type string, and sends taps to three places: a row tap goes to the OnItemClickListener given at
 * construction, an icon tap opens a dialog that decodes the entry's stored image, and a delete tap
 * opens a confirmation dialog. The adapter keeps the caller's list rather than a copy, so removals
 * and clears made here also change that list. A deletion goes first to Databasehandlerclass, keyed
 * on the entry's date string, then to the list, and then triggers a full refresh so every row's
 * position tag is rebuilt.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;

import java.util.ArrayList;

public class Create_F_Adapter extends RecyclerView.Adapter<Create_F_Adapter.CustomViewHolder> {
    public Context mcontext;
    /**
     * Holds the entry bound most recently, because onBindViewHolder reassigns it on each call; the
     * click handlers therefore look entries up by tag instead of reading this field.
     */
    Create_GetSet_Data items;
    /**
     * Icon resource for the row being bound; onBindViewHolder sets it and then reads it before
     * returning.
     */
    int formate_typeicon;
    private OnItemClickListener listeners;

    /**
     * The constructor replaces this empty list with the caller's list and keeps that list by
     * reference.
     */
    ArrayList<Create_GetSet_Data> user_dataLists = new ArrayList<Create_GetSet_Data>();

    public Create_F_Adapter(Context cntx, ArrayList<Create_GetSet_Data> create_historyList, OnItemClickListener listener) {
        mcontext = cntx;
        user_dataLists = create_historyList;
        listeners = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout's own root params, so the next line supplies
        // full width and content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_history_adapter, null);

        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {

        items = user_dataLists.get(position);
        Log.d("value", "items.getType()" + items.getType());
        // A null type skips all matching and leaves formate_typeicon at whatever the previous bind
        // set.
        if (items.getType() != null) {
            // Matching is exact and case-sensitive; for example "website" matches none of these
            // tests and gets the product icon below.
            if (items.getType().equals("Website")) {

                formate_typeicon = R.drawable.weblink_history;

            }
            if (items.getType().equals("Text")) {

                formate_typeicon = R.drawable.text_history;

            }
            if (items.getType().equals("E-mail")) {

                formate_typeicon = R.drawable.email_history;

            }
            if (items.getType().equals("Phone")) {

                formate_typeicon = R.drawable.phone_history;

            }
            if (items.getType().equals("SMS")) {

                formate_typeicon = R.drawable.sms_history;

            }
            if (items.getType().equals("WIFI")) {

                formate_typeicon = R.drawable.wifi_history;

            }
            if (items.getType().equals("Contact")) {

                formate_typeicon = R.drawable.contact_history;

            }
            if (items.getType().equals("MeCard")) {

                formate_typeicon = R.drawable.mecard_history;

            }
            if (items.getType().equals("Clipboard")) {

                formate_typeicon = R.drawable.clipboard_history;

            }
            // Any type outside the nine listed gets the product icon; the empty branch lets a
            // listed type keep the icon set above.
            if (items.getType().equals("Text") || items.getType().equals("Website") || items.getType().equals("Phone") ||
                    items.getType().equals("WIFI") || items.getType().equals("SMS") || items.getType().equals("E-mail") ||
                    items.getType().equals("Contact") || items.getType().equals("Clipboard") || items.getType().equals("MeCard")) {

            } else {

                formate_typeicon = R.drawable.product_icon_history;

            }
        }

        holder.Cdata.setText(items.getTitle());
        holder.Cdate.setText(items.getDate());
        holder.CimageView.setImageResource(formate_typeicon);
        // The position is stored on the view so that the click finds the entry at click time; the
        // notifyDataSetChanged after a delete rebinds the rows and refreshes these tags.
        holder.CimageView.setTag(position);
        holder.CimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenImg(user_dataLists.get((Integer) v.getTag()));
            }
        });
        // A row tap passes this bind's entry object to the listener.
        holder.bind(items, listeners);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlertDialog(user_dataLists.get((Integer) v.getTag()));
            }
        });

    }

    /**
     * Confirming removes the database row whose date matches the entry's date, then removes the
     * entry from the list, then redraws every row; cancelling only closes the dialog.
     */
    private void deleteAlertDialog(Create_GetSet_Data entry) {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(new ContextThemeWrapper(mcontext, R.style.AlertDialogTheme));
        dialogbuilder.setMessage(mcontext.getResources().getString(R.string.singledelete));
        dialogbuilder.setPositiveButton(mcontext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Databasehandlerclass db = new Databasehandlerclass(mcontext);
                db.removeSingleCreateData(entry.getDate());
                // Removes the first element equal to entry, not the element at a position.
                user_dataLists.remove(entry);
                // Uses a full refresh rather than a single-item notify, because the position tag
                // of every later row shifts down by one.
                notifyDataSetChanged();

            }
        });

        dialogbuilder.setNegativeButton(mcontext.getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = dialogbuilder.create();
        alert.show();
    }

    @Override
    public int getItemCount() {
        return user_dataLists.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView Ctype, Cdata, Cdate;
        ImageView CimageView;
        ImageButton delete;
        LinearLayout linearLayout;

        public CustomViewHolder(View view) {
            super(view);

            Cdata = itemView.findViewById(R.id.data);
            Cdate = itemView.findViewById(R.id.datetxt);
            CimageView = itemView.findViewById(R.id.img);
            delete = itemView.findViewById(R.id.delete_Bt);
            linearLayout = itemView.findViewById(R.id.linear_layout);

        }


        /**
         * Replaces any earlier click listener on the recycled row, so a tap always reports the
         * entry from the latest bind.
         */
        public void bind(final Create_GetSet_Data show_history_getSet, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(show_history_getSet);
                }
            });

        }
    }

    /**
     * Shows the entry's image in a titleless dialog with a transparent background, decoding the
     * whole byte array as one encoded image; with no image bytes the dialog opens holding an empty
     * ImageView.
     */
    public void OpenImg(final Create_GetSet_Data create_getset) {
        final Dialog settingsDialog = new Dialog(mcontext);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

        ImageView imageView = new ImageView(mcontext);
        if (create_getset.getImage() != null) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(create_getset.getImage(), 0, create_getset.getImage().length));
        }
        settingsDialog.addContentView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        settingsDialog.show();

    }

    public interface OnItemClickListener {
        void onItemClick(Create_GetSet_Data create_getset);
    }


    /**
     * Empties the shared list in place, so the caller's list is cleared as well, and then redraws.
     */
    public void updateData() {
        user_dataLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Anchors a popup under anchorView, shifted 247 px left and 75 px up by showAsDropDown's pixel
     * offsets. Its rec view deletes the entry through removeSingleHistory by date, removes it from
     * the list, refreshes the rows and closes the popup.
     */
    private void displayPopupWindow(View anchorView, final Create_GetSet_Data entry) {
        final PopupWindow popup = new PopupWindow(mcontext);
        LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.pop_up_layout, null);
        popup.setContentView(layout);
        // Set content width and height
        popup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(null);
        popup.showAsDropDown(anchorView, -247, -75);

        TextView rec = layout.findViewById(R.id.rec);

        rec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Databasehandlerclass db = new Databasehandlerclass(mcontext);
                db.removeSingleHistory(entry.getDate());
                user_dataLists.remove(entry);
                notifyDataSetChanged();
                popup.dismiss();
            }
        });
    }

}
