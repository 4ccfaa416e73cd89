package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * ViewPager with a page transformer and a replaced scroller for fixed-duration page turns.
 */
public class ReaderViewPager extends ViewPager {
    public ReaderViewPager(Context context) {
        this(context,null);
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReaderPageTransformer readerPageTransformer=new ReaderPageTransformer(this);
        // Passing true draws pages in reverse order, so later pages are drawn beneath earlier
        // ones.
        setPageTransformer(true,readerPageTransformer);
        //通过反射替换ViewPager内部的滚动器
        try {
            // "mScroller" is a private ViewPager field; if it is renamed or missing, the exception
            // is logged and the default scroller stays in use.
            Field f=ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(),new DecelerateInterpolator());
            f.set(this,scroller);
            scroller.applyFixedDuration();
        } catch (Exception e) {
            Log.e("@","",e);
        }
    }
}
