// Stand-in for Android Image Slider (com.smarteist.autoimageslider), not the real library.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows the adapter's page at the current position; paging is done by setCurrentPagePosition.
 * Indicator, transformation and auto-cycle settings are accepted and not drawn.
 */
public class SliderView extends FrameLayout {

    private SliderViewAdapter adapter;
    private int currentPagePosition = 0;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        showPage();
    }

    public int getCurrentPagePosition() {
        return currentPagePosition;
    }

    public void setCurrentPagePosition(int position) {
        currentPagePosition = position;
        showPage();
    }

    @SuppressWarnings("unchecked")
    private void showPage() {
        removeAllViews();
        if (adapter == null || currentPagePosition >= adapter.getCount()) return;
        SliderViewAdapter.ViewHolder viewHolder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(viewHolder, currentPagePosition);
        addView(viewHolder.itemView);
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycle(boolean autoCycle) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setScrollTimeInSec(int time) {
    }
}
