/*
 * Feeds a list of image sources into an auto image slider, with Glide loading each page scaled by
 * fitCenter. If fitType("fit_center") was called before the pages bind, tapping a page opens a
 * dialog. The dialog holds a second slider built from the same list, opened at the tapped page,
 * with auto-cycling off. That inner adapter is also set to "fit_center", so tapping inside the
 * dialog opens another dialog the same way.
 */
package com.lannotro.adolescentapp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class CustomAdapterSlider extends
        SliderViewAdapter<CustomAdapterSlider.SliderAdapterVH> {

    private Context context;
    private List<String> imageList;
    private String fitTypeStr;

    public CustomAdapterSlider(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;

    }

    /**
     * Only the exact string "fit_center" attaches the tap-to-open handler. A null or any other
     * value leaves the pages without one.
     */
    public void fitType(String fitTypeStr) {
        this.fitTypeStr = fitTypeStr;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against the slider.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        // The two branches load the image the same way; the branch only decides whether a click
        // handler is attached.
        if ("fit_center".equals(fitTypeStr)) {

            // opens the images in a full-width dialog at the tapped position
            viewHolder.itemView.setOnClickListener(view -> {
                final Dialog dialog = new Dialog(context, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.v3_layout_image_viewer);
                SliderView sliderView = dialog.findViewById(R.id.imageSlider);
                ViewGroup.LayoutParams params = sliderView.getLayoutParams();
                // The dialog slider's height is replaced with what convertDpToPixel returns for
                // 300 and this context.
                params.height = (int) staticFunction.convertDpToPixel(300, context);
                sliderView.setLayoutParams(params);

                CustomAdapterSlider customAdapterSlider = new CustomAdapterSlider(context, imageList);
                customAdapterSlider.fitType("fit_center");
                sliderView.setSliderAdapter(customAdapterSlider);
                sliderView.setCurrentPagePosition(position);
                sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
                sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                sliderView.setAutoCycle(false);
                sliderView.setIndicatorSelectedColor(Color.WHITE);
                sliderView.setIndicatorUnselectedColor(Color.GRAY);
                // The viewer layout's back, front and counter views are hidden, leaving the slider
                // and its indicator.
                dialog.findViewById(R.id.imageViewerBack).setVisibility(View.GONE);
                dialog.findViewById(R.id.imageViewerFront).setVisibility(View.GONE);
                dialog.findViewById(R.id.imgCounter).setVisibility(View.GONE);
                dialog.show();
            });

            Glide.with(viewHolder.itemView)
                    .load(imageList.get(position))
                    .fitCenter()
                    .into(viewHolder.imageViewBackground);

        } else {
            Glide.with(viewHolder.itemView)
                    .load(imageList.get(position))
                    .fitCenter()
                    .into(viewHolder.imageViewBackground);
        }


    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing.
        if (imageList != null) {
            return imageList.size();
        }
        return 0;
    }


    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
