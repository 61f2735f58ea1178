package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.entities.branch.gisServices;

import java.util.List;

/**
 * Uses the same row layout as CustomAdapterGisDataList, but binds gisServices items. The clickable
 * parts are the call and map image views rather than the button containers.
 */
public class CustomAdapterGislist extends RecyclerView.Adapter<CustomAdapterGislist.ViewHolder> {
    int delay = 200;
    private List<gisServices> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;


    // data is passed into the constructor
    public CustomAdapterGislist(Context context, List<gisServices> data) {
        this.mInflater = LayoutInflater.from(context);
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
        // A null name, address or phone is concatenated as the text "null".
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
        ImageView imageCall;
        ImageView imageMap;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textAudioTimer);
            address = itemView.findViewById(R.id.textViewAddress);
            mobile = itemView.findViewById(R.id.textViewPhoneNumber);
            imageCall = itemView.findViewById(R.id.imageView12);
            imageMap = itemView.findViewById(R.id.imageViewMap);
            // Call and map taps go to the same listener. The receiver tells them apart by the
            // view's id.
            imageCall.setOnClickListener(this);
            imageMap.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position can be NO_POSITION (-1) while the row is being removed, so check it
            // before calling getItem.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public gisServices getItem(int id) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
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
