package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.entities.primary.chat_rooms;

import java.util.List;

/**
 * Shows chat rooms with a localized name, a lock background and an online count.
 */
public class CustomAdapterChatRoom extends RecyclerView.Adapter<CustomAdapterChatRoom.ViewHolder> {

    private List<chat_rooms> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    String custom_data;
    String currentLanguage;
    Context context;
    // data is passed into the constructor
    public CustomAdapterChatRoom(Context context, List<chat_rooms> data, String lang) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.currentLanguage = lang;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_chat_rooms, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // matches() compares the whole string, so only exactly "bn" picks the Bengali name.
        if(currentLanguage.matches("bn")) {
            custom_data = mData.get(position).getName_bn();
        } else {
            custom_data = mData.get(position).getName();
        }

        holder.chatRoomName.setText(custom_data);

        // The grey background is applied only when lock_ is exactly 1; any other room gets the
        // white one back, as a recycled holder may have shown a locked room.
        if(mData.get(position).getLock_() == 1){
            holder.chatRoomSelectorBackground.setBackground(context.getResources().getDrawable(R.drawable.v3_chatroom_list_box_grey));
        } else {
            holder.chatRoomSelectorBackground.setBackground(context.getResources().getDrawable(R.color.white));
        }

        // Count and green dot start invisible in the holder; bind makes them visible when someone
        // is online and hides them again when nobody is.
        if(mData.get(position).getOnline_now() > 0){
            // The count goes through convertNumber before display.
            holder.chatOnlineCount.setText(staticFunction.convertNumber(context, String.valueOf(mData.get(position).getOnline_now())));
            holder.greenCircle.setVisibility(View.VISIBLE);
            holder.chatOnlineCount.setVisibility(View.VISIBLE);
        } else {
            holder.greenCircle.setVisibility(View.INVISIBLE);
            holder.chatOnlineCount.setVisibility(View.INVISIBLE);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(mData == null){return 0;}
        return mData.size();
    }

    /**
     * Language and list change together, so names are redrawn in the new language.
     */
    public void set(List<chat_rooms> data, String lang){
        this.mData = data;
        this.currentLanguage = lang;
        notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView chatRoomName;
        TextView chatOnlineCount;
        View greenCircle;
        View chatRoomSelectorBackground;

        ViewHolder(View itemView) {
            super(itemView);
            chatRoomName = itemView.findViewById(R.id.textViewTopic);
            greenCircle = itemView.findViewById(R.id.online_gree_circle);
            chatOnlineCount = itemView.findViewById(R.id.textViewChatOnline);
            chatRoomSelectorBackground = itemView.findViewById(R.id.chat_room_white_bg);

            chatOnlineCount.setVisibility(View.INVISIBLE);
            greenCircle.setVisibility(View.INVISIBLE);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public chat_rooms getItem(int id) {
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
