/*
 * Binds stored history entries to rows that show a readable kind, a matching box icon and the
 * entry's data text. Tapping a row opens ScanHistoryResultActivity with the entry's data fields,
 * type, icon and date as extras. Tapping the delete button opens a small popup whose rec view
 * removes the entry from the database by its date and from the list. The list belongs to the
 * caller and is changed in place, so the fragment sees every removal; when the last entry goes,
 * the activity's no_history_layout becomes visible.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.HistoryGenerate;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.ScanHistoryResultActivity;
import com.obmeren.qrscan.barcodescan.reader.generator.free.database.Databasehandlerclass;

import java.util.ArrayList;
import java.util.List;

public class History_SaveDataAdapter extends RecyclerView.Adapter<History_SaveDataAdapter.ViewHolder> {
    /**
     * The caller's list, not a copy: removals and updateData change it for the caller too.
     */
    private List<History_GetSet_Data> dataModels;
    /**
     * Must be an Activity, because both delete paths cast it to find the empty-state layout among
     * the activity's views.
     */
    private Context context;

    /**
     * Reassigned on every bind. The popup's delete uses it, which works because a row has to be
     * bound before its delete button can be tapped.
     */
    Databasehandlerclass db;
    /**
     * Shared by all rows and overwritten by every bind and every row tap, so the tap handler
     * recomputes it before reading it.
     */
    int formate_typeicon;
    String type;
    public History_SaveDataAdapter(ArrayList<History_GetSet_Data> dataModels, Context context) {
        this.dataModels = dataModels;
      this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView data, date, type;
        ImageView imageView;
        LinearLayout linearLayout;
        ImageButton delete;


        public ViewHolder(View itemView) {

            super(itemView);
            data = itemView.findViewById(R.id.data);
            date = itemView.findViewById(R.id.datetxt);

            delete = itemView.findViewById(R.id.delete_Bt);
            imageView = itemView.findViewById(R.id.img);
            linearLayout = itemView.findViewById(R.id.linear_layout);

        }


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row keep the layout's own size
        // attributes; RecyclerView attaches the view itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_history_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final History_GetSet_Data historyGetSetData = dataModels.get(position);

        Log.d("value", "items.getType()" + historyGetSetData.getType());

        db = new Databasehandlerclass(context);

        // A null type skips every branch, and the row keeps the label and icon the previous bind
        // left in the shared fields.
        if (historyGetSetData.getType() != null) {
            if (historyGetSetData.getType().equals("URI")) {
                formate_typeicon = R.drawable.web_box;
                type = "Web Link";
            }
            if (historyGetSetData.getType().equals("TEXT")) {
                formate_typeicon = R.drawable.text_box;
                type = "Text";
            }
            if (historyGetSetData.getType().equals("EMAIL_ADDRESS")) {
                formate_typeicon = R.drawable.mail_box;
                type = "Email";
            }
            if (historyGetSetData.getType().equals("TEL")) {
                formate_typeicon = R.drawable.phone_box;
                type = "Phone";
            }
            if (historyGetSetData.getType().equals("SMS")) {
                formate_typeicon = R.drawable.msg_box;
                type = "SMS";
            }
            if (historyGetSetData.getType().equals("WIFI")) {
                formate_typeicon = R.drawable.wifi_box;
                type = "Wi-Fi";
            }
            if (historyGetSetData.getType().equals("ADDRESSBOOK")) {
                formate_typeicon = R.drawable.contact_box;
                type = "Contact";
            }
            if (historyGetSetData.getType().equals("PRODUCT")) {
                formate_typeicon = R.drawable.barcode_box;
                type = "Product";
            }
            // Catches any type the checks above missed: the label is the raw type string and the
            // icon is the barcode box. For example, type "ISBN" fails all eight tests and is shown
            // as ISBN.
            if (!(historyGetSetData.getType().equals("TEXT")) && !(historyGetSetData.getType().equals("URI")) && !(historyGetSetData.getType().equals("TEL")) && !(historyGetSetData.getType().equals("WIFI")) && !(historyGetSetData.getType().equals("SMS")) && !(historyGetSetData.getType().equals("EMAIL_ADDRESS")) && !(historyGetSetData.getType().equals("ADDRESSBOOK")) && !(historyGetSetData.getType().equals("PRODUCT"))) {

                formate_typeicon = R.drawable.barcode_box;
                type = historyGetSetData.getType();

            }
        }

        holder.data.setText(type);
        // The second text view shows the entry's data, not its date.
        holder.date.setText(historyGetSetData.getData());
        holder.imageView.setImageResource(formate_typeicon);

        // The position tag is read when the button is tapped; each removal calls
        // notifyDataSetChanged, which rebinds every row and refreshes the tags.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                displayPopupWindow(view,dataModels.get((Integer) view.getTag()));


            }
        });

        // The listener captures this row's own entry, so it stays correct even though the shared
        // fields hold whatever was bound last.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon is worked out again here because later binds may have overwritten
                // formate_typeicon; the mapping matches the one in onBindViewHolder.
                if (historyGetSetData.getType().equals("URI")) {
                    formate_typeicon = R.drawable.web_box;
                }
                if (historyGetSetData.getType().equals("TEXT")) {
                    formate_typeicon = R.drawable.text_box;
                    
                }
                if (historyGetSetData.getType().equals("EMAIL_ADDRESS")) {
                    formate_typeicon = R.drawable.mail_box;
                    
                }
                if (historyGetSetData.getType().equals("TEL")) {
                    formate_typeicon = R.drawable.phone_box;

                }
                if (historyGetSetData.getType().equals("SMS")) {
                    formate_typeicon = R.drawable.msg_box;
                    
                }
                if (historyGetSetData.getType().equals("WIFI")) {
                    formate_typeicon = R.drawable.wifi_box;
                    
                }
                if (historyGetSetData.getType().equals("ADDRESSBOOK")) {
                    formate_typeicon = R.drawable.contact_box;

                }
                if (historyGetSetData.getType().equals("PRODUCT")) {
                    formate_typeicon = R.drawable.barcode_box;

                }
                if (!(historyGetSetData.getType().equals("TEXT")) && !(historyGetSetData.getType().equals("URI")) && !(historyGetSetData.getType().equals("TEL")) && !(historyGetSetData.getType().equals("WIFI")) && !(historyGetSetData.getType().equals("SMS")) && !(historyGetSetData.getType().equals("EMAIL_ADDRESS")) && !(historyGetSetData.getType().equals("ADDRESSBOOK")) && !(historyGetSetData.getType().equals("PRODUCT"))) {

                    formate_typeicon = R.drawable.barcode_box;
                    
                }

                // Only data through data3, the type, the icon resource id and the date are sent;
                // data4, the image blob and dimage are not.
                Intent intent = new Intent(context, ScanHistoryResultActivity.class);

                intent.putExtra("SCAN_RESULT", historyGetSetData.getData());
                intent.putExtra("SCAN_RESULT1", historyGetSetData.getData1());
                intent.putExtra("SCAN_RESULT2", historyGetSetData.getData2());
                intent.putExtra("SCAN_RESULT3", historyGetSetData.getData3());
                intent.putExtra("SCAN_FORMATE", historyGetSetData.getType());
                intent.putExtra("ICON", formate_typeicon);
                intent.putExtra("DATE", historyGetSetData.getDate());

                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    /**
     * Yes deletes the entry from the database by its date, removes it from the list, shows the
     * empty state if nothing is left and redraws; No only closes the dialog.
     */
    private void deleteAlertDialog(final History_GetSet_Data historyGetSetData) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme));
        dialog.setMessage(context.getResources().getString(R.string.singledelete));
        dialog.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Opens its own database handler instead of using the shared db field.
                Databasehandlerclass databasehandlerclass = new Databasehandlerclass(context);
                databasehandlerclass.removeSingleHistory(historyGetSetData.getDate());
                dataModels.remove(historyGetSetData);
                // The last entry gone, the list's empty state shows.
                if (dataModels.isEmpty())
                    ((Activity) context).findViewById(R.id.no_history_layout).setVisibility(View.VISIBLE);

                notifyDataSetChanged();

            }
        });

        dialog.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();

            }
        });
        dialog.create().show();

    }

    /**
     * Clears the list in place, which also empties the fragment's history list; the database is
     * not touched here, so the caller deletes its rows separately.
     */
    public void updateData() {
        dataModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the delete popup right below the tapped button, sized to fit its content.
     */
    private void displayPopupWindow(View clickedView,final History_GetSet_Data history_data){
        final PopupWindow popupWindow = new PopupWindow(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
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
                
                // The popup closes first. Then the entry is deleted from the database by its date,
                // removed from the list, and every row is rebound.
                popupWindow.dismiss();
                db.removeSingleHistory(history_data.getDate());
                dataModels.remove(history_data);
                // The last entry gone, the list's empty state shows.
                if (dataModels.isEmpty())
                    ((Activity) context).findViewById(R.id.no_history_layout).setVisibility(View.VISIBLE);
                notifyDataSetChanged();


            }
        } );


    }


}
