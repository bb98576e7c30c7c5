/*
 * Binds the list that Create_Frag builds, showing a readable label and an icon derived from each
 * entry's type string, along with the entry's title. A row tap starts CreateHistoryResultpage with
 * the entry's type, data, date and image as extras, and an icon tap shows the stored image in a
 * dialog. The delete button opens a popup whose single action removes the entry from the database
 * by its date and from the shared list. When a removal leaves the list empty, the adapter reaches
 * into the hosting activity to show the empty-state layout, so the context given at construction
 * must be an Activity.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.obmeren.qrscan.barcodescan.reader.generator.free.CreateHistoryResultpage;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;

import java.util.ArrayList;
import java.util.List;

public class create_SaveDataAdapter extends RecyclerView.Adapter<create_SaveDataAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; removals and updateData therefore change the
     * fragment's createlist too.
     */
    private List<Create_GetSet_Data> dataModels;
    private Context context;
    /**
     * formate_typeicon and type hold the icon and label for the row being bound; onBindViewHolder
     * sets both and reads them before returning.
     */
    int formate_typeicon;
    /**
     * Created anew on each bind and later used by the popup's delete action.
     */
    Databasehandlerclass db;
    String type;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Ctype, Cdata, Cdate;
        ImageView CimageView;
        ImageButton delete;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            Cdata = itemView.findViewById(R.id.data);
            Cdate = itemView.findViewById(R.id.datetxt);
            delete = itemView.findViewById(R.id.delete_Bt);
            CimageView = itemView.findViewById(R.id.img);
            linearLayout = itemView.findViewById(R.id.linear_layout);


        }
    }

    public create_SaveDataAdapter(ArrayList<Create_GetSet_Data> data, Context context) {
        this.dataModels = data;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attach set to false keeps the row's XML layout params
        // without adding the row to the parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_history_adapter, parent, false);


        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Create_GetSet_Data items = dataModels.get(position);
        Log.d("value", "items.getType()" + items.getType());
        db = new Databasehandlerclass(context);
        // A null type skips all matching, so the row shows the icon and label left over from the
        // previous bind.
        if (items.getType() != null) {
            // Matching is exact; for example, a type of "E-mail" gets mail_box and the label
            // "Email".
            if (items.getType().equals("Website")) {

                formate_typeicon = R.drawable.web_box;
                type = "Web Link";

            }
            if (items.getType().equals("Text")) {

                formate_typeicon = R.drawable.text_box;
                type = "Text";

            }
            if (items.getType().equals("E-mail")) {

                formate_typeicon = R.drawable.mail_box;
                type = "Email";

            }
            if (items.getType().equals("Phone")) {

                formate_typeicon = R.drawable.phone_box;
                type = "Phone";

            }
            if (items.getType().equals("SMS")) {

                formate_typeicon = R.drawable.msg_box;
                type = "SMS";

            }
            if (items.getType().equals("WIFI")) {

                formate_typeicon = R.drawable.wifi_box;
                type = "Wi-Fi";

            }
            if (items.getType().equals("Contact")) {

                formate_typeicon = R.drawable.contact_box;
                type = "Contact";

            }
            if (items.getType().equals("MeCard")) {

                formate_typeicon = R.drawable.me_card_box;
                type = "MeCard";

            }
            if (items.getType().equals("Clipboard")) {

                formate_typeicon = R.drawable.clipboard_box;
                type = "Clipboard";

            }
            // Any type outside the nine listed becomes a product row; for example, an unlisted
            // type such as "ISBN" gets barcode_box and the label "Product".
            if (items.getType().equals("Text") || items.getType().equals("Website") || items.getType().equals("Phone") ||
                    items.getType().equals("WIFI") || items.getType().equals("SMS") || items.getType().equals("E-mail") ||
                    items.getType().equals("Contact") || items.getType().equals("Clipboard") || items.getType().equals("MeCard")) {

            } else {

                formate_typeicon = R.drawable.barcode_box;
                type = "Product";

            }
        }

        // Cdata shows the type label and Cdate shows the title.
        holder.Cdata.setText(type);
        holder.Cdate.setText(items.getTitle());
        holder.CimageView.setImageResource(formate_typeicon);
        // Icon and delete clicks look up the entry by its position tag at click time; the full
        // refresh after a removal rebinds the rows so the tags follow the shifted positions.
        holder.CimageView.setTag(position);
        holder.CimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenImg(dataModels.get((Integer) v.getTag()));
            }
        });
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopupWindow(v, dataModels.get((Integer) v.getTag()));

            }
        });
        // This handler uses the entry captured in this bind rather than a tag lookup; the image
        // bytes travel as an extra, and null is allowed.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context, CreateHistoryResultpage.class);
                intent.putExtra("FORMATE_TYPE", items.getType());
                intent.putExtra("DATA", items.getData());
                intent.putExtra("DATE", items.getDate());
                intent.putExtra("IMAGE", items.getImage());
                context.startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    /**
     * Decodes the entry's image bytes into a titleless, transparent dialog; with null bytes the
     * dialog opens holding an empty ImageView.
     */
    public void OpenImg(final Create_GetSet_Data create_getset) {
        final Dialog settingsDialog = new Dialog(context);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

        ImageView imageView = new ImageView(context);
        if (create_getset.getImage() != null) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(create_getset.getImage(),0,create_getset.getImage().length));
        }
        settingsDialog.addContentView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        settingsDialog.show();

    }

    /**
     * Clears the shared list in place, which also empties Create_Frag's createlist, and then
     * redraws.
     */
    public void updateData() {
        dataModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the delete popup under the delete button; because it is focusable and
     * outside-touchable, a touch outside closes it.
     */
    private void displayPopupWindow(View anchorView, final Create_GetSet_Data dataModel) {
        final PopupWindow popup = new PopupWindow(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.pop_up_layout, null);
        popup.setContentView(layout);
        // Set content width and height
        popup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(null);
        popup.showAsDropDown(anchorView);

        TextView rec = layout.findViewById(R.id.rec);

        rec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before the data changes; the row is then removed from the
                // database by date and from the list by equality.
                popup.dismiss();
                db.removeSingleCreateData(dataModel.getDate());
                dataModels.remove(dataModel);
                // The last entry gone, the list's empty state shows.
                if (dataModels.isEmpty())
                    ((Activity) context).findViewById(R.id.create_list_layout).setVisibility(View.VISIBLE);
                notifyDataSetChanged();

            }
        });
    }

    /**
     * A confirm-first version of the popup's action: it removes the entry by date from the
     * database and then from the list, shows the empty layout when nothing remains, and redraws;
     * No only cancels the dialog.
     */
    private void deleteAlertDialog(Create_GetSet_Data entry) {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme));
        dialogbuilder.setMessage(context.getResources().getString(R.string.singledelete));
        dialogbuilder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Databasehandlerclass db = new Databasehandlerclass(context);
                db.removeSingleCreateData(entry.getDate());
                dataModels.remove(entry);
                // The last entry gone, the list's empty state shows.
                if (dataModels.isEmpty())
                    ((Activity) context).findViewById(R.id.create_list_layout).setVisibility(View.VISIBLE);
                notifyDataSetChanged();

            }
        });

        dialogbuilder.setNegativeButton(context.getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = dialogbuilder.create();
        alert.show();
    }

}
