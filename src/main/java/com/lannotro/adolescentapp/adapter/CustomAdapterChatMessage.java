/*
 * Shows a list of chat_message records as chat bubbles, each row holding a "self" box and an
 * "other" box, of which bind shows one. onBindViewHolder reads nullable fields into empty-string
 * defaults, decides whether the message is the current user's from the static userInfo flags plus
 * the userName given to the constructor, then fills and styles the chosen box. Taps on either dots
 * view go to the registered ItemClickListener with the adapter position. set swaps in a new list
 * and redraws every row.
 */
package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.branch.chat_message;

import java.util.List;
import java.util.regex.Pattern;

public class CustomAdapterChatMessage extends RecyclerView.Adapter<CustomAdapterChatMessage.ViewHolder> {

    private List<chat_message> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    /**
     * Name compared against each sender's display name and user name to decide whether a message
     * is drawn as the current user's own.
     */
    String userName;
    boolean padded = false;
    // data is passed into the constructor
    public CustomAdapterChatMessage(Context context, List<chat_message> data, String userName) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.userName = userName;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_chat_message, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Converts dp to pixels with rounding: at density 2.0, 5 * 2 + 0.5 = 10.5, cast to 10 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        int pad = (int)(5 * scale + 0.5f);

        if(mData != null) {
            // the last message gets extra top padding
            if(position == mData.size() - 1){
                // The extra space is 150 dp plus the normal 5 dp; at density 2.0 that is 300 + 10
                // = 310 px of top padding.
                int top = (int)(150 * scale + 0.5f)+pad;
                holder.chat_root.setPadding(pad,top,pad,pad);
                padded = true;
            } else {
                // Resetting to uniform padding matters because a reused holder may still carry the
                // last row's large top padding.
                holder.chat_root.setPadding(pad,pad,pad,pad);
            }
        }

        String senderUserName = "";
        String messageText = "";
        String senderName = "";
        String clubLine = "";
        String designationLine = "";
        String createdTime = "";

        if(mData.get(position).getUser_name()!=null) {
            senderUserName = mData.get(position).getUser_name();
        }

        if(mData.get(position).getMessage()!=null) {
            messageText = mData.get(position).getMessage();
        }

        // Either removal flag equal to exactly 1 replaces the text with the localized
        // removed-message placeholder.
        if(mData.get(position).getIs_removed_for_all() == 1 || mData.get(position).getIs_removed_for_user() == 1){
            messageText = context.getResources().getString(R.string.v3_message_removed);
        }


        if(mData.get(position).getName()!=null) {
            senderName = mData.get(position).getName();
        }

        // The designation line is built only when both designation and organization are set;
        // otherwise the club line is built, and any null part among club, upazila and district
        // shows as the text "null" through string concatenation.
        if(mData.get(position).getDesignation()!=null && mData.get(position).getOrganization()!= null) {
            designationLine = mData.get(position).getDesignation() + ", " + mData.get(position).getOrganization();
        } else {
            clubLine = mData.get(position).getClub() + ", " + mData.get(position).getUpazila() + ", " + mData.get(position).getDistrict();
        }

        if(mData.get(position).getCreated_time()!=null) {
            createdTime = mData.get(position).getCreated_time();
        }

        boolean self = false;
        // A row counts as self only when the row's peer_leader_id (for a peer leader) or user_id
        // (for an admin) equals userInfo.user_id, and either the sender's display name equals
        // userName or the user name equals it ignoring case. Pattern.quote makes matches a literal
        // whole-string comparison.
        if(((userInfo.is_peer_leader && mData.get(position).getPeer_leader_id() == userInfo.user_id) || (userInfo.is_admin && mData.get(position).getUser_id() == userInfo.user_id))
                && (senderName.matches(Pattern.quote(""+userName)) || senderUserName.toLowerCase().matches(Pattern.quote(""+userName.toLowerCase())))){
            self = true;
        }
        // if self
        if(self){
            holder.message_box_self.setVisibility(View.VISIBLE);
            holder.message_box_other.setVisibility(View.GONE);

            holder.textViewMessage2.setText(messageText);
            // Details default to the club line; only a sender with a user name and a non-empty
            // designation line gets that line instead. With a designation but no user name,
            // details show the empty club line.
            holder.textViewDetails2.setText(clubLine);
            if(!senderUserName.contentEquals("")) {
                holder.textViewName2.setText(senderUserName);
                if(!designationLine.contentEquals("")){
                    holder.textViewDetails2.setText(designationLine);
                }
            } else {
                holder.textViewName2.setText(senderName);
            }
            holder.textViewCreatedDate2.setText(createdTime);
        }
        // if other
        else{
            holder.message_box_self.setVisibility(View.GONE);
            holder.message_box_other.setVisibility(View.VISIBLE);

            holder.textViewMessage.setText(messageText);
            holder.textViewDetails.setText(clubLine);
            if(!senderUserName.contentEquals("")){
                holder.textViewName.setText(senderUserName);
                if(!designationLine.contentEquals("")){
                    holder.textViewDetails.setText(designationLine);
                }
            } else {
                holder.textViewName.setText(senderName);
            }
            holder.textViewCreatedDate.setText(createdTime);
        }


        // Here any positive sum of the two flags counts as removed, whereas the placeholder above
        // needs a flag equal to 1.
        boolean remove_state = false;
        if(mData.get(position).getIs_removed_for_all() + mData.get(position).getIs_removed_for_user() > 0){
            remove_state = true;
        }

        // Removed messages hide the dots, so they cannot be tapped, and turn grey at 12 sp. The
        // else branch restores black 14 sp and visible dots, so a holder reused from a removed
        // message looks normal again.
        if(remove_state){
            if(self) {
                holder.textDots2.setVisibility(View.GONE);
                holder.textViewMessage2.setTextColor(context.getResources().getColor(R.color.gray));
                holder.textViewMessage2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                holder.textDots.setVisibility(View.GONE);
                holder.textViewMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.textViewMessage.setTextColor(context.getResources().getColor(R.color.gray));
            }
        } else {
            if(self) {
                holder.textDots2.setVisibility(View.VISIBLE);
                holder.textViewMessage2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.textViewMessage2.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                holder.textDots.setVisibility(View.VISIBLE);
                holder.textViewMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.textViewMessage.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Item ids are just positions, so an id follows the slot and not the message.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so the pool hands a recycled holder only to the same
     * position and calls onCreateViewHolder for every new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewMessage;
        TextView textViewName;
        TextView textViewDetails;
        TextView textViewCreatedDate;

        TextView textDots;

        TextView textViewMessage2;
        TextView textViewName2;
        TextView textViewDetails2;
        TextView textViewCreatedDate2;

        TextView textDots2;

        ConstraintLayout chat_root;

        ConstraintLayout message_box_other;
        ConstraintLayout message_box_self;

        ViewHolder(View itemView) {
            super(itemView);

            // One inflated row holds both bubble layouts; the fields ending in 2 belong to the
            // self box and the others to the other box.
            chat_root = itemView.findViewById(R.id.chat_root);

            textViewMessage = itemView.findViewById(R.id.textViewMessage);
            textViewName = itemView.findViewById(R.id.textAudioTimer);
            textViewDetails = itemView.findViewById(R.id.textViewTitle);
            textViewCreatedDate = itemView.findViewById(R.id.created_date);

            textDots = itemView.findViewById(R.id.textDots);

            textViewMessage2 = itemView.findViewById(R.id.textViewMessage2);
            textViewName2 = itemView.findViewById(R.id.textViewName2);
            textViewDetails2 = itemView.findViewById(R.id.textViewTitle2);
            textViewCreatedDate2 = itemView.findViewById(R.id.created_date2);

            textDots2 = itemView.findViewById(R.id.textDots2);

            message_box_other = itemView.findViewById(R.id.message_other);
            message_box_self = itemView.findViewById(R.id.message_self);

            // Both dots views share this handler, and the listener receives the tapped view, so it
            // can tell which box was tapped.
            textDots.setOnClickListener(this);
            textDots2.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the list is being updated;
            // it is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }
    }

    // convenience method for getting data at click position
    public chat_message getItem(int id) {
        return mData.get(id);
    }

    /**
     * Replaces the list reference rather than copying it, and notifyDataSetChanged rebinds every
     * row, which also moves the extra padding to the new last message.
     */
    public void set(List<chat_message> data){
        this.mData = data;
        notifyDataSetChanged();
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
