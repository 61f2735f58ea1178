package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.entities.primary.questions;

import java.util.List;
import java.util.Map;

/**
 * One row per question of a U-Report poll: its title, the poll's date, four tabs and the four
 * panels they switch (answers overall, by location, by gender, by age), each a "label: count" list.
 * The list is kept by reference, so rows the caller adds later are shown on the next layout.
 */
public class CustomAdapterOpinionlist extends RecyclerView.Adapter<CustomAdapterOpinionlist.ViewHolder> {

    private List<questions> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    String resultDate;
    Context context;

    // data is passed into the constructor
    public CustomAdapterOpinionlist(Context context, List<questions> data, String resultDate) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.resultDate = resultDate;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_opinion_question, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        questions question = mData.get(position);
        holder.title.setText(question.getTitle());
        holder.date.setText(resultDate);
        holder.statistics.setText(lines(question.getStatistics()));
        holder.locations.setText(lines(question.getLocations()));
        holder.gender.setText(lines(question.getGender()));
        holder.age.setText(lines(question.getAge()));
    }

    /**
     * One "label: count" line per entry, in the order sent; an absent map gives no lines.
     */
    private String lines(Map<String, Integer> counts) {
        StringBuilder text = new StringBuilder();
        if (counts != null) {
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                if (text.length() > 0) text.append('\n');
                text.append(entry.getKey()).append(": ").append(staticFunction.convertNumber(context, String.valueOf(entry.getValue())));
            }
        }
        return text.toString();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, date, statistics, locations, gender, age;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.question_title);
            date = itemView.findViewById(R.id.question_date);
            statistics = itemView.findViewById(R.id.layout_statistics);
            locations = itemView.findViewById(R.id.layout_location);
            gender = itemView.findViewById(R.id.layout_gender);
            age = itemView.findViewById(R.id.layout_age);
            // The tabs are the click targets; the tapped tab is passed on.
            itemView.findViewById(R.id.textViewStatistics).setOnClickListener(this);
            itemView.findViewById(R.id.textViewlocations).setOnClickListener(this);
            itemView.findViewById(R.id.textViewGender).setOnClickListener(this);
            itemView.findViewById(R.id.textViewAge).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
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
