// Stand-in for ViewAnimator (com.github.florent37.viewanimator), not the real library.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewAnimator.animate(view).translationX(from, to).alpha(from, to)...start() plays the listed
 * property animations of the view together through an AnimatorSet. After dp(), values are in dp.
 */
public class ViewAnimator {

    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private final AnimatorSet animatorSet = new AnimatorSet();
    private boolean dp = false;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator dp() {
        dp = true;
        return this;
    }

    public ViewAnimator translationX(float... x) {
        return property("translationX", toPixels(x));
    }

    public ViewAnimator translationY(float... y) {
        return property("translationY", toPixels(y));
    }

    public ViewAnimator alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public ViewAnimator decelerate() {
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return this;
    }

    public ViewAnimator duration(long duration) {
        animatorSet.setDuration(duration);
        return this;
    }

    public void start() {
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    private ViewAnimator property(String name, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, name, values));
        return this;
    }

    private float[] toPixels(float[] values) {
        if (!dp) return values;
        float density = view.getContext().getResources().getDisplayMetrics().density;
        float[] pixels = new float[values.length];
        for (int i = 0; i < values.length; i++) pixels[i] = values[i] * density;
        return pixels;
    }
}
