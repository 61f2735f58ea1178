// Stand-in for DotIndicator (com.matthewtamlin.sliding_intro_screen_library), not the real library.
package com.matthewtamlin.sliding_intro_screen_library.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per item; the selected one is drawn darker and larger.
 */
public class DotIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Spacing, dot sizes and colors are fixed here, while the library's DotIndicator lets setters
     * change them.
     */
    private final float dotSpacing = 16 * getResources().getDisplayMetrics().density;
    private int numberOfItems = 0;
    private int selectedItem = 0;

    public DotIndicator(Context context) {
        super(context);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
        requestLayout();
        invalidate();
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    /** Selection changes at once; there is no animation. */
    public void setSelectedItem(int index, boolean animate) {
        selectedItem = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (numberOfItems * dotSpacing), widthMeasureSpec),
                resolveSize((int) dotSpacing, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (getWidth() - numberOfItems * dotSpacing) / 2 + dotSpacing / 2;
        for (int i = 0; i < numberOfItems; i++) {
            boolean selected = i == selectedItem;
            paint.setColor(selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * dotSpacing, getHeight() / 2f, dotSpacing * (selected ? 0.3f : 0.2f), paint);
        }
    }
}
