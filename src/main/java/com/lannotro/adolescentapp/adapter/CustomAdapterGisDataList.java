package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.model.local.GisDataLocal;

import java.util.List;

/**
 * Lists GisDataLocal entries. Each row shows name, address and phone behind fixed English labels.
 * Only the call and map buttons report clicks, not the row itself.
 */
public class CustomAdapterGisDataList extends RecyclerView.Adapter<CustomAdapterGisDataList.ViewHolder> {
    int delay = 200;
    private List<GisDataLocal> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public CustomAdapterGisDataList(Context context, List<GisDataLocal> data) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference and not copied. Changes to it appear only after
        // the caller notifies the adapter.
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_gis_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null value from any getter is shown as the text "null", because string concatenation
        // turns null into that word.
        holder.name.setText("Name: " + mData.get(position).getName_bn());
        holder.address.setText("Address: " + mData.get(position).getAddress_bn());
        holder.mobile.setText("Phone: " + mData.get(position).getPhone());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView address;
        TextView mobile;
        ConstraintLayout CallButton;
        ConstraintLayout MapButton;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textAudioTimer);
            address = itemView.findViewById(R.id.textViewAddress);
            mobile = itemView.findViewById(R.id.textViewPhoneNumber);
            CallButton = itemView.findViewById(R.id.call_button);
            MapButton = itemView.findViewById(R.id.map_button);
            // Both buttons share one listener, so the receiver must tell them apart by the clicked
            // view's id.
            CallButton.setOnClickListener(this);
            MapButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or relaid out. Receivers should check for it before calling getItem.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public GisDataLocal getItem(int id) {
        // There is no bounds check, so an id outside 0..size-1 throws IndexOutOfBoundsException.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives click events on the row buttons
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
