/*
 * Shows searchable items in a RecyclerView and narrows them to those whose matched text contains a
 * typed query. The adapter displays searchList, the list the caller passed in, and filters against
 * searchListFull, a copy made once in the constructor. publishResults refills the displayed list
 * in place and refreshes the view. Row taps go through ExampleViewHolder to an ItemClickListener
 * set with setClickListener, which receives the adapter position so callers can read the item with
 * getId and getType.
 */
package com.lannotro.adolescentapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.entities.branch.SearchableItems;

import java.util.ArrayList;
import java.util.List;

public class CustomSearchAdapter extends RecyclerView.Adapter<CustomSearchAdapter.ExampleViewHolder> implements Filterable  {
    /**
     * This is the same list object the caller handed in, so filtering changes the caller's list
     * too; it is what rows and getId/getType read.
     */
    private List<SearchableItems> searchList;
    /**
     * This snapshot is taken at construction, so items added to the caller's list later never
     * appear in filter results.
     */
    private List<SearchableItems> searchListFull;

    public class ExampleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageView;
        TextView textView1;
        TextView textView2,textView3,textView4;

        ExampleViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            textView1 = itemView.findViewById(R.id.text_view1);
            textView2 = itemView.findViewById(R.id.text_view2);
            textView3 = itemView.findViewById(R.id.textViewContentType);
            textView4 = itemView.findViewById(R.id.textViewContentId);
            itemView.setOnClickListener(this);
            // The title view gets its own listener as well, so a tap on it still reports this
            // row's position.
            textView1.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while a data change is pending,
            // and the listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public CustomSearchAdapter(List<SearchableItems> searchList) {
        this.searchList = searchList;
        searchListFull = new ArrayList<>(searchList);
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_search_layout, parent, false);
        return new ExampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        SearchableItems currentItem = searchList.get(position);
        holder.imageView.setImageResource(currentItem.getImageResource());
        holder.textView1.setText(currentItem.getTitle());
        holder.textView2.setText(currentItem.getMatchedText());
        holder.textView3.setText(currentItem.getType());
        holder.textView4.setText(currentItem.getId());
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    /**
     * This indexes the currently filtered list, so it lines up with the positions reported by
     * clicks.
     */
    public String getId(int id){
        return searchList.get(id).getId();
    }

    public String getType(int id){
        return searchList.get(id).getType();
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    private Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<SearchableItems> filteredList = new ArrayList<>();

            // A null or empty query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(searchListFull);
            } else {
                // The query is lower-cased and trimmed, e.g. " Cycle " becomes "cycle", which then
                // matches an item whose matched text is "Menstrual Cycle" but not one whose title
                // alone contains it.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (SearchableItems item : searchListFull) {
                    if (item.getMatchedText().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread after performFiltering finishes on a worker thread;
            // clearing and refilling in place keeps the adapter's list reference intact.
            searchList.clear();
            searchList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    // allows clicks events to be caught
    private CustomSearchAdapter.ItemClickListener mClickListener;
    public void setClickListener(CustomSearchAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
