/*
 * Shows a read-only review of multiple-choice questions, one row per McqLocal, marking which
 * option the user picked and which one is correct. user_Result and server_Result are parallel
 * string lists read at the same index as mData, and each holds a 1-based option number.
 * onBindViewHolder turns those numbers into 0-based slot indices, colours and checks the matching
 * slots, and shows either a right or a wrong label. The holder's onClick hands the clicked view
 * and the adapter position to the listener given to setClickListener.
 */
package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.entities.branch.answers;
import com.lannotro.adolescentapp.model.local.McqLocal;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapterMcqAnswers extends RecyclerView.Adapter<CustomAdapterMcqAnswers.ViewHolder> {
    /**
     * Grows by 300 each time a ViewHolder is created while it is under 1200, so it goes 200, 500,
     * 800, 1100, 1400 and then stays at 1400.
     */
    int delay = 200;
    private List<McqLocal> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Kept so that onBindViewHolder can load the checked radio drawable and the red and green
     * colours.
     */
    Context context;
    /**
     * Both result lists need at least as many entries as mData, because onBindViewHolder reads
     * them at every position it binds, and each entry must parse as an integer.
     */
    private ArrayList<String> user_Result;
    private ArrayList<String> server_Result;
    int counterColor;

    // data is passed into the constructor
    public CustomAdapterMcqAnswers(Context context, List<McqLocal> data, ArrayList<String> user_Result, ArrayList<String> server_Result, int counterColor) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.user_Result = user_Result;
        this.server_Result = server_Result;
        this.counterColor = counterColor;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v3_recycler_item_mcq, parent, false);
        return new ViewHolder(view);
    }

    // binds the question, its answers and the user's result to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is set before the null check, so it updates even when a question has no answer
        // list.
        holder.textViewTitle.setText(mData.get(position).getName());
        List<answers> comingData = mData.get(position).getAnswers();
        // A stored "2" becomes index 1, which matches i == 1 in the loop below, so the second slot
        // is marked. A "0" becomes -1, which matches no slot. A non-numeric entry makes parseInt
        // throw NumberFormatException.
        int userSelectPosition = Integer.parseInt(user_Result.get(position)) - 1;
        int serverSelectPosition = Integer.parseInt(server_Result.get(position)) - 1;
        // With a null answer list nothing below runs, so a reused row keeps the slot visibility,
        // texts, colours and right/wrong label from its previous binding.
        if (comingData != null) {
            // Unused option slots are hidden by the same rule as in CustomAdapterMCQ: three
            // answers hide slot four, two answers hide slots three and four. A reused row shows
            // all four again first.
            holder.mcq3.setVisibility(View.VISIBLE);
            holder.mcq4.setVisibility(View.VISIBLE);
            if (comingData.size() == 3) {
                holder.mcq4.setVisibility(View.GONE);
            }
            if (comingData.size() == 2) {
                holder.mcq3.setVisibility(View.GONE);
                holder.mcq4.setVisibility(View.GONE);
            }
            // Only indices 0 to 3 have slots, so answers past the fourth are never shown. An empty
            // list skips the loop, and the right/wrong labels keep their earlier state.
            for (int i = 0; i < comingData.size(); i++) {
                // The verdict depends only on the two selections and not on i, so every pass makes
                // the same choice. One of the two labels is shown and the other hidden.
                if (userSelectPosition == serverSelectPosition) {
                    holder.textRight.setVisibility(View.VISIBLE);
                    holder.textWrong.setVisibility(View.GONE);
                } else {
                    holder.textWrong.setVisibility(View.VISIBLE);
                    holder.textRight.setVisibility(View.GONE);
                }
                if (i == 0) {
                    holder.ans1.setText(comingData.get(i).getAnswer());
                    holder.check1.setImageResource(R.drawable.v3_radio_uncheck);
                    holder.mcq1_c.setBackgroundColor(Color.TRANSPARENT);

                    // A reused row starts unchecked and plain. The user's pick gets the checked
                    // radio and a red background.
                    if (i == userSelectPosition) {
                        Drawable d1 = context.getResources().getDrawable(R.drawable.v3_radio_check);
                        holder.check1.setImageDrawable(d1);
                        holder.mcq1_c.setBackgroundColor(context.getResources().getColor(R.color.v3_color_mcq_red));
                    }
                    // Green is applied after red, so a correct pick ends up green with a checked
                    // radio. A wrong pick stays red while the correct slot turns green, for
                    // example user "1" and server "3" give a red first slot and a green third
                    // slot.
                    if (i == serverSelectPosition) {
                        holder.mcq1_c.setBackgroundColor(context.getResources().getColor(R.color.v3_color_mcq_green));
                    }

                } else if (i == 1) {
                    holder.ans2.setText(comingData.get(i).getAnswer());
                    holder.check2.setImageResource(R.drawable.v3_radio_uncheck);
                    holder.mcq2_c.setBackgroundColor(Color.TRANSPARENT);
                    if (i == userSelectPosition) {
                        Drawable d1 = context.getResources().getDrawable(R.drawable.v3_radio_check);
                        holder.check2.setImageDrawable(d1);
                        holder.mcq2_c.setBackgroundColor(context.getResources().getColor(R.color.v3_color_mcq_red));
                    }
                    if (i == serverSelectPosition) {
                        holder.mcq2_c.setBackgroundColor(context.getResources().getColor(R.color.v3_color_mcq_green));
                    }

                } else if (i == 2) {
                    holder.ans3.setText(comingData.get(i).getAnswer());
                    holder.check3.setImageResource(R.drawable.v3_radio_uncheck);
                    holder.mcq3_c.setBackgroundColor(Color.TRANSPARENT);
                    if (i == userSelectPosition) {
                        Drawable d1 = context.getResources().getDrawable(R.drawable.v3_radio_check);
                        holder.check3.setImageDrawable(d1);
                        holder.mcq3_c.setBackgroundColor(context.getResources().getColor(R.color.v3_color_mcq_red));
                    }
                    if (i == serverSelectPosition) {
                        holder.mcq3_c.setBackgroundColor(context.getResources().getColor(R.color.v3_color_mcq_green));
                    }

                } else if (i == 3) {
                    holder.ans4.setText(comingData.get(i).getAnswer());
                    holder.check4.setImageResource(R.drawable.v3_radio_uncheck);
                    holder.mcq4_c.setBackgroundColor(Color.TRANSPARENT);
                    if (i == userSelectPosition) {
                        Drawable d1 = context.getResources().getDrawable(R.drawable.v3_radio_check);
                        holder.check4.setImageDrawable(d1);
                        holder.mcq4_c.setBackgroundColor(context.getResources().getColor(R.color.v3_color_mcq_red));
                    }
                    if (i == serverSelectPosition) {
                        holder.mcq4_c.setBackgroundColor(context.getResources().getColor(R.color.v3_color_mcq_green));
                    }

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
        /**
         * The mcqN layouts are the option rows whose visibility hides unused slots. The mcqN_c
         * layouts further down carry the red or green marking.
         */
        LinearLayout lb;
        LinearLayout mcq1;
        LinearLayout mcq2;
        LinearLayout mcq3;
        LinearLayout mcq4;
        ImageView check1;
        ImageView check2;
        ImageView check3;
        ImageView check4;
        TextView ans1;
        TextView ans2;
        TextView ans3;
        TextView ans4;

        TextView textViewTitle;
        TextView textRight;
        TextView textWrong;

        ConstraintLayout mcq1_c;
        ConstraintLayout mcq2_c;
        ConstraintLayout mcq3_c;
        ConstraintLayout mcq4_c;


        /**
         * Each view is looked up once per holder and reused on every later bind of that holder.
         * The holder's own constructor registers no click listeners.
         */
        ViewHolder(View itemView) {
            super(itemView);

            lb = itemView.findViewById(R.id.lb);
            mcq1 = itemView.findViewById(R.id.mcq1);
            mcq2 = itemView.findViewById(R.id.mcq2);
            mcq3 = itemView.findViewById(R.id.mcq3);
            mcq4 = itemView.findViewById(R.id.mcq4);


            ans1 = itemView.findViewById(R.id.ans1);
            ans2 = itemView.findViewById(R.id.ans2);
            ans3 = itemView.findViewById(R.id.ans3);
            ans4 = itemView.findViewById(R.id.ans4);

            check1 = itemView.findViewById(R.id.checbox1);
            check2 = itemView.findViewById(R.id.checbox2);
            check3 = itemView.findViewById(R.id.checbox3);
            check4 = itemView.findViewById(R.id.checbox4);

            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textRight = itemView.findViewById(R.id.textViewCorrect);
            textWrong = itemView.findViewById(R.id.textViewWrong);

            mcq1_c = itemView.findViewById(R.id.mcq1_c);
            mcq2_c = itemView.findViewById(R.id.mcq2_c);
            mcq3_c = itemView.findViewById(R.id.mcq3_c);
            mcq4_c = itemView.findViewById(R.id.mcq4_c);


            if (delay < 1200) {
                delay += 300;
            }

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer tied to an item, so a listener may receive -1.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());


        }
    }

    // convenience method for getting data at click position
    public McqLocal getItem(int id) {
        // Throws IndexOutOfBoundsException for an id outside mData.
        return mData.get(id);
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
