package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.entities.primary.chat_online;

import java.util.List;

/**
 * Shows the names of online chat users.
 */
public class CustomAdapterChatOnline extends RecyclerView.Adapter<CustomAdapterChatOnline.ViewHolder> {

    private List<chat_online> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Holds the last bound name only.
     */
    String custom_data;
    Context context;
    // data is passed into the constructor
    public CustomAdapterChatOnline(Context context, List<chat_online> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_chat_user_online, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        custom_data = mData.get(position).getName();
        holder.user_name.setText(custom_data);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows until set() gives it data.
        if(mData == null){return 0;}
        return mData.size();
    }

    /**
     * Replaces the list, which may be null, and redraws every row.
     */
    public void set(List<chat_online> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView user_name;

        /**
         * No click listener is registered on the row here, so onClick runs only if something else
         * sets this holder as a listener.
         */
        ViewHolder(View itemView) {
            super(itemView);
            user_name = itemView.findViewById(R.id.user_name);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public chat_online getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
         void onItemClick(View view, int position);
    }


}
