/*
 * Lists images stored on the device as clickable thumbnails, one per file path in the list given
 * to the constructor. onBindViewHolder turns each path into a bitmap, ViewHolder wires the
 * thumbnail to the click listener, and getItem or getUri turn a reported position back into its
 * path.
 */
package com.lannotro.adolescentapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class LandScapeAdapter extends RecyclerView.Adapter<LandScapeAdapter.ViewHolder> {
    /**
     * localUri holds the paths as given to the constructor, kept by reference; its size sets the
     * row count.
     */
    private List<String>localUri,typeList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    /**
     * The list is stored, not copied, so changes to it show up once the caller notifies the
     * adapter.
     */
    public LandScapeAdapter(Context context, List<String>uri) {
        this.mInflater = LayoutInflater.from(context);
        this.localUri = uri;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public LandScapeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.landscape_recycler_item, parent, false);
        return new LandScapeAdapter.ViewHolder(view);
    }

    // loads the local image file into the thumbnail of each row
    @Override
    public void onBindViewHolder(LandScapeAdapter.ViewHolder holder, int position) {

        File imgFile = new  File(localUri.get(position));
        // A missing file clears the image so that a recycled row does not keep showing the
        // previous row's picture.
        if(imgFile.exists()){
            // decodeFile returns null when the file cannot be decoded, which also leaves the
            // thumbnail empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
             holder.thumbnail.setImageBitmap(myBitmap);
        } else {
            holder.thumbnail.setImageDrawable(null);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return localUri.size();
    }

    public CircleImageView getImageFirst() {
        return imageViewContentType;
    }

    public TextView getTextFirst() {
        return textViewType;
    }

    /**
     * getItem and getUri return the same path for a given position.
     */
    public String getItem(int id) {
        return localUri.get(id);
    }

    public String getUri(int id){
        return localUri.get(id);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

       ImageView thumbnail;
        ViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imageViewThumbnail2);
            // Only the thumbnail, not the whole row, reports clicks.
            thumbnail.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The position may be NO_POSITION while an update is pending; it is passed to the
            // listener as is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(LandScapeAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    int counter = 0;
    CircleImageView imageViewContentType;
    TextView textViewType;
}
