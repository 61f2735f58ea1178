package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.entities.branch.faqs;
import com.lannotro.adolescentapp.model.local.FaqLocal;

import java.util.List;

/**
 * One row per FAQ group: its name, its first three questions, each a block (image1..3) holding the
 * question and its folded answer, and a see-all link. Taps on the blocks and the link are passed on
 * with the tapped view.
 */
public class CustomAdapterFaq extends RecyclerView.Adapter<CustomAdapterFaq.ViewHolder> {
    private List<FaqLocal> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public CustomAdapterFaq(Context context, List<FaqLocal> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_faq, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(mData.get(position).getName());
        List<faqs> items = mData.get(position).getFaqs();
        // A block without a question of its own is hidden.
        for (int i = 0; i < 3; i++) {
            if (i < items.size()) {
                holder.questions[i].setText(items.get(i).getQuestion());
                holder.answers[i].setText(items.get(i).getAnswer());
                holder.blocks[i].setVisibility(View.VISIBLE);
            } else {
                holder.blocks[i].setVisibility(View.GONE);
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // convenience method for getting data at click position
    public FaqLocal getItem(int id) {
        return mData.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        View[] blocks;
        TextView[] questions, answers;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.faq_title);
            blocks = new View[]{itemView.findViewById(R.id.image1), itemView.findViewById(R.id.image2), itemView.findViewById(R.id.image3)};
            questions = new TextView[]{itemView.findViewById(R.id.faq1Q), itemView.findViewById(R.id.faq2Q), itemView.findViewById(R.id.faq3Q)};
            answers = new TextView[]{itemView.findViewById(R.id.faq1A), itemView.findViewById(R.id.faq2A), itemView.findViewById(R.id.faq3A)};
            for (View block : blocks) {
                block.setOnClickListener(this);
            }
            itemView.findViewById(R.id.seeall2).setOnClickListener(this);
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
