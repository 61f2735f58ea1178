package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.model.local.ClubsLocal;

import java.util.List;

/**
 * Rows of the club picker, named in the current language; a tap reports level 3.
 */
public class CustomAdapterDropDown_Club extends RecyclerView.Adapter<CustomAdapterDropDown_Club.ViewHolder> {

    private List<ClubsLocal> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    String currentLanguage;
    // data is passed into the constructor
    public CustomAdapterDropDown_Club(Context context, List<ClubsLocal> data, String lang) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.currentLanguage = lang;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_drop_down, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(currentLanguage.matches("bn")) {
            holder.name.setText(mData.get(position).getName_bn());
        } else {
            holder.name.setText(mData.get(position).getName());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        if(mData == null){return 0;}
        return mData.size();
    }

    /**
     * Replaces the list; the caller redraws it.
     */
    public void set(List<ClubsLocal> data){
        this.mData = data;
    }

    // convenience method for getting data at click position
    public ClubsLocal getItem(int id) {
        return mData.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.drop_down_name);
            itemView.setOnClickListener(this);
        }

        // The row itself is passed, so its grandparent is the dropdown container the caller hides.
        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition(), 3);
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events; level tells the
    // pickers apart (0 division, 1 district, 2 upazilla, 3 club)
    public interface ItemClickListener {
         void onItemClick(View view, int position, int level);
    }
}
