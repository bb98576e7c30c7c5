/*
 * Backs a RecyclerView whose rows each show a drawable and a label taken from a
 * QrCode_Option_GetSet_Data entry. onCreateViewHolder inflates the row layout, onBindViewHolder
 * fills the icon and text for the entry at that position, and bind attaches a click handler that
 * hands that entry to the listener given to the constructor.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.Qrcode_Options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.qrscan.barcodescan.reader.generator.free.R;

import java.util.ArrayList;

public class QrCode_Option_F_adapter extends RecyclerView.Adapter<QrCode_Option_F_adapter.CustomViewHolder> {
    public Context mcontext;
    ArrayList<QrCode_Option_GetSet_Data> user_datalist = new ArrayList<QrCode_Option_GetSet_Data>();
    private OnItemClickListener listener;

    public QrCode_Option_F_adapter(Context mcontext, ArrayList<QrCode_Option_GetSet_Data> list, OnItemClickListener listener) {
        this.mcontext = mcontext;
        // The caller's list is kept by reference, so the rows reflect whatever that list holds
        // when the adapter binds.
        this.user_datalist = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the next step sets its layout params to span
        // the list width and wrap its content height.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_qr_option, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new CustomViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows no rows.
        return user_datalist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        QrCode_Option_GetSet_Data kt = user_datalist.get(position);
        // Holders are recycled across positions, so the click handler is set again on every bind
        // to capture the entry now at this position rather than an older one.
        holder.bind(kt,listener);
        holder.imageView.setImageDrawable(kt.getPath());
        holder.name.setText(kt.getName());
    }

    /**
     * Callback that receives the entry of the row the user tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(QrCode_Option_GetSet_Data item);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView imageView;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the row's image and text views once per holder so binding does not repeat
            // the lookups.
            imageView = itemView.findViewById(R.id.circle);
            name = itemView.findViewById(R.id.name);
        }

        public void bind(final QrCode_Option_GetSet_Data item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
