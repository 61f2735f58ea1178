package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.entities.branch.answers;
import com.lannotro.adolescentapp.model.local.McqLocal;

import java.util.List;

/**
 * Lists multiple-choice questions. Each row shows the question title and up to four answer
 * options. A tap on an option row reaches ItemClickListener with that option's view and the row
 * position.
 */
public class CustomAdapterMCQ extends RecyclerView.Adapter<CustomAdapterMCQ.ViewHolder> {
    int delay = 200;
    int counterColor;
    private List<McqLocal> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;


    // data is passed into the constructor
    public CustomAdapterMCQ(Context context, List<McqLocal> data, int counterColor) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.counterColor = counterColor;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_mcq, parent, false);
        return new ViewHolder(view);
    }

    // binds the question and its answers to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getAnswers may return null. In that case only the title is set and the option views keep
        // whatever they last showed.
        List<answers> comingData = mData.get(position).getAnswers();
        holder.textViewTitle.setText(mData.get(position).getName());
        if (comingData != null) {
            // Unused option slots are hidden. Three answers hide the fourth slot, two hide the
            // third and fourth, and any other count hides nothing. A reused row shows all four
            // again first.
            holder.mcq3.setVisibility(View.VISIBLE);
            holder.mcq4.setVisibility(View.VISIBLE);
            if (comingData.size() == 3) {
                holder.mcq4.setVisibility(View.GONE);
            }
            if (comingData.size() == 2) {
                holder.mcq3.setVisibility(View.GONE);
                holder.mcq4.setVisibility(View.GONE);
            }
            // Only four option slots exist, so answers past the fourth are not shown.
            for (int i = 0; i < comingData.size(); i++) {
                if (i == 0) {
                    holder.ans1.setText(comingData.get(i).getAnswer());
                } else if (i == 1) {
                    holder.ans2.setText(comingData.get(i).getAnswer());
                } else if (i == 2) {
                    holder.ans3.setText(comingData.get(i).getAnswer());
                } else if (i == 3) {
                    holder.ans4.setText(comingData.get(i).getAnswer());
                }
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout lb;
        LinearLayout mcq1;
        LinearLayout mcq2;
        LinearLayout mcq3;
        LinearLayout mcq4;
        TextView ans1;
        TextView ans2;
        TextView ans3;
        TextView ans4;

        TextView textViewTitle;

        ViewHolder(View itemView) {
            super(itemView);

            lb = itemView.findViewById(R.id.lb);
            mcq1 = itemView.findViewById(R.id.mcq1);
            mcq2 = itemView.findViewById(R.id.mcq2);
            mcq3 = itemView.findViewById(R.id.mcq3);
            mcq4 = itemView.findViewById(R.id.mcq4);
            // The whole option row is the click target. The receiver identifies the option by
            // which of mcq1..mcq4 was tapped.
            mcq1.setOnClickListener(this);
            mcq2.setOnClickListener(this);
            mcq3.setOnClickListener(this);
            mcq4.setOnClickListener(this);

            ans1 = itemView.findViewById(R.id.ans1);
            ans2 = itemView.findViewById(R.id.ans2);
            ans3 = itemView.findViewById(R.id.ans3);
            ans4 = itemView.findViewById(R.id.ans4);

            textViewTitle = itemView.findViewById(R.id.textViewTitle);

            // The delay grows by 300 for each holder created while it is below 1200. It goes 200,
            // 500, 800, 1100, 1400 and then stays at 1400.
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
    public McqLocal getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives click events on the answer options
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
