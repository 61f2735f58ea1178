package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.model.local.ChaptersLocal;
import com.lannotro.adolescentapp.model.local.ContentsLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists chapters with a numbered serial and one of four colour variants; mData2 is stored but not
 * read here.
 */
public class CustomAdapterChapterlist extends RecyclerView.Adapter<CustomAdapterChapterlist.ViewHolder> {

    private List<ChaptersLocal> mData;
    private List<ContentsLocal> mData2;
    private LayoutInflater mInflater;
    private ItemClickListener2 mClickListener2;
    /**
     * Set to the bound row's position: it picks both the colour variant and the serial.
     */
    int counter2 = 0;
    private List<String> contentCount;
    Context context2;
    List<String> counterList =  new ArrayList<>();


    // data is passed into the constructor
    public CustomAdapterChapterlist(Context context, List<ChaptersLocal> data, List<ContentsLocal> data2) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mData2 = data2;
        context2 = context;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_chapter_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String chapterName = mData.get(position).getName();
        holder.chapterName.setText(chapterName);
        counter2 = position;

        // Rebuilt on every bind and not read in this class.
        contentCount = new ArrayList<>();

        // the colour scheme cycles through four variants
        if (counter2 % 4 == 0) {

            // Below Lollipop no branch sets the drawables or serial, and counter2 does not
            // advance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bg_card.setBackgroundResource(R.drawable.v3_chapter_bg_1);
                holder.small_ball.setImageResource(R.drawable.v3_chapter_1_small);
                holder.big_ball.setImageResource(R.drawable.v3_chapter_1_big);
                // Zero-padded to at least two digits: 0 becomes "01", 9 becomes "10", 99 becomes
                // "100".
                String serial = String.format("%02d", counter2 + 1);
                // The padded serial goes through convertNumber before display.
                String s = staticFunction.convertNumber(context2,serial);
                holder.chapterSerial.setText(s);

                // add chapter ids to a list
                counterList.add(counter2+"");

                counter2++;

            }

        } else if (counter2 % 4 == 1) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bg_card.setBackgroundResource(R.drawable.v3_chapter_bg_2);
                holder.small_ball.setImageResource(R.drawable.v3_chapter_2_small);
                holder.big_ball.setImageResource(R.drawable.v3_chapter_2_big);
                String serial = String.format("%02d", counter2 + 1);
                String s = staticFunction.convertNumber(context2,serial);
                holder.chapterSerial.setText(s);

                // add chapter ids to a list
                counterList.add(counter2+"");

                counter2++;

            }

        } else if (counter2 % 4 == 2) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bg_card.setBackgroundResource(R.drawable.v3_chapter_bg_3);
                holder.small_ball.setImageResource(R.drawable.v3_chapter_3_small);
                holder.big_ball.setImageResource(R.drawable.v3_chapter_3_big);
                String serial = String.format("%02d", counter2 + 1);
                String s = staticFunction.convertNumber(context2,serial);
                holder.chapterSerial.setText(s);

                // add chapter ids to a list
                counterList.add(counter2+"");

                counter2++;


            }

        } else if (counter2 % 4 == 3) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bg_card.setBackgroundResource(R.drawable.v3_chapter_bg_4);
                holder.small_ball.setImageResource(R.drawable.v3_chapter_4_small);
                holder.big_ball.setImageResource(R.drawable.v3_chapter_4_big);
                String serial = String.format("%02d", counter2 + 1);
                String s = staticFunction.convertNumber(context2,serial);
                holder.chapterSerial.setText(s);

                // add chapter ids to a list
                counterList.add(counter2+"");

                counter2++;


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
        TextView chapterName;
        TextView chapterSerial;
        ConstraintLayout bg_card;
        ImageView small_ball;
        ImageView big_ball;

        ViewHolder(View itemView) {
            super(itemView);
            chapterName = itemView.findViewById(R.id.chapterTextView);
            chapterSerial = itemView.findViewById(R.id.chapterSerial);
            bg_card = itemView.findViewById(R.id.card_view);
            small_ball = itemView.findViewById(R.id.small_ball);
            big_ball = itemView.findViewById(R.id.big_ball);

            // Only the card, not the whole row, is the click target.
            bg_card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The colour counter handed to the listener is this row's adapter position.
            if (mClickListener2 != null)
                mClickListener2.onItemClick(view, getAdapterPosition(), getAdapterPosition() + "");
        }
    }

    // convenience method for getting data at click position
    public ChaptersLocal getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener2 itemClickListener2) {
        this.mClickListener2 = itemClickListener2;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener2 {
         void onItemClick(View view, int position, String colorCounter);
    }


}
