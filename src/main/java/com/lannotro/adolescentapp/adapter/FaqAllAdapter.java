package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.entities.branch.faqs;

import java.util.List;

public class FaqAllAdapter extends RecyclerView.Adapter<FaqAllAdapter.ViewHolder> {
    private List<faqs> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    int delay = 200;
    int counter = 0;

    // data is passed into the constructor
    public FaqAllAdapter(Context context, List<faqs> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public FaqAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_faq_all, parent, false);
        return new FaqAllAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(FaqAllAdapter.ViewHolder holder, int position) {
        String question = mData.get(position).getQuestion();
        holder.myTextViewQ.setText(question);
        holder.myTextViewA.setText(mData.get(position).getAnswer());

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public faqs getItem(int id) {
        return mData.get(id);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextViewQ, myTextViewA;
        ImageView imageView;
        LinearLayout myImage;

        ViewHolder(View itemView) {
            super(itemView);
            myTextViewQ = itemView.findViewById(R.id.faq3Q);
            myTextViewA = itemView.findViewById(R.id.faq1A);
            imageView = itemView.findViewById(R.id.img_arrow);
            myImage = itemView.findViewById(R.id.image1);
            itemView.setOnClickListener(this);

            // slide the card in from the left; the delay grows per row and wraps back
            if (delay > 3200) {
                delay = 400;
            }
            View view = itemView.findViewById(R.id.cardView1);
            ViewAnimator.animate(view)
                    .dp()
                    .translationX(-450, 0)
                    .decelerate()
                    .duration(delay)
                    .start();
            delay = delay + 50;

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(FaqAllAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
