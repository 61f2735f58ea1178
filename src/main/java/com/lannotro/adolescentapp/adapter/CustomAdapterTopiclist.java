package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.model.local.ContentsLocal;

import java.util.List;

public class CustomAdapterTopiclist extends RecyclerView.Adapter<CustomAdapterTopiclist.ViewHolder> {
    private List<ContentsLocal> mData;
    private LayoutInflater mInflater;
    private CustomAdapterTopiclist.ItemClickListener mClickListener;
    int delay =200;
    int colorCounter = 0;
    Context context;
    // data is passed into the constructor
    public CustomAdapterTopiclist(Context context, List<ContentsLocal> data,int colorCounter) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.colorCounter = colorCounter;
        this.context = context;

    }

    // inflates the row layout from xml when needed
    @Override
    public CustomAdapterTopiclist.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_topic_list, parent, false);
        return new CustomAdapterTopiclist.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(CustomAdapterTopiclist.ViewHolder holder, int position) {
        String title = mData.get(position).getName();
       holder.myTextView.setText(title);


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ContentsLocal getItem(int id) {
        return mData.get(id);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.topic_title);
            itemView.setOnClickListener(this);
            // slide the row in from the left, each new row a little slower
            View view  = itemView.findViewById(R.id.call3);
            ViewAnimator.animate(view)
                    .dp()
                    .translationX(-450, 0)
                    .decelerate()
                    .duration(delay)
                    .start();
            if(delay<1200) {
                delay += 300;
            }
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // allows clicks events to be caught
    public void setClickListener(CustomAdapterTopiclist.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
