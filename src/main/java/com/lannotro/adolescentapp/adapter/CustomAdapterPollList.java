package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.lannotro.adolescentapp.R;

import java.util.List;

/**
 * Backed by three parallel lists: titles, ids and dates, matched by index. The row count comes
 * from the titles. The other two lists must be at least as long for getId and getDate to work at
 * every position.
 */
public class CustomAdapterPollList extends RecyclerView.Adapter<CustomAdapterPollList.ViewHolder> {
    int delay = 200;
    private List<String> mData;
    private List<String> mIds;
    private List<String> mDates;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;


    // data is passed into the constructor
    public CustomAdapterPollList(Context context, List<String> data, List<String> ids, List<String> dates) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mIds = ids;
        this.mDates = dates;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_opinions, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String myTitle = mData.get(position);
        holder.myTextView.setText(myTitle);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.topic_title);
            // The whole row is clickable.
            itemView.setOnClickListener(this);

            // slide the row in from the left, each new row a little later
            ViewAnimator
                    .animate(itemView.findViewById(R.id.call3))
                    .dp().translationX(-450, 0)
                    .decelerate()
                    .duration(delay)
                    .start();
            // Each newly created holder lengthens the next holder's slide-in by 300 ms, giving
            // 200, 500, 800, 1100 ms, then 1400 ms for all later holders. This runs only when a
            // holder is created, so recycled rows do not slide in again on rebind.
            if (delay < 1200) {
                delay += 300;
            }

        }

        @Override
        public void onClick(View view) {
            // The position can be NO_POSITION (-1) while the row is being removed.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        return mData.get(id);
    }

    /**
     * Returns the id stored at the same index as the title.
     */
    public String getId(int id) {
        return mIds.get(id);
    }

    /**
     * Returns the date stored at the same index as the title.
     */
    public String getDate(int id) {
        return mDates.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives click events from the rows
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
