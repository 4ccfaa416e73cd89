/*
 * Scroller whose startScroll uses a fixed 500 ms once applyFixedDuration has been called. Until
 * then fixedDuration is 0 and the caller's duration passes through unchanged.
 */
package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定翻页时长的滚动器
 */
public class FixedSpeedScroller extends Scroller {
    private int fixedDuration;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void applyFixedDuration() {
        fixedDuration = 500;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Any positive fixedDuration takes the place of the requested one.
        super.startScroll(startX, startY, dx, dy, fixedDuration > 0 ? fixedDuration : duration);
    }
}
