/*
 * Page-turn transform for a ViewPager.
 */
package com.beltetix.app.exercise.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻书效果：下一页停在原处，当前页从其上方移开
 */
public class ReaderPageTransformer implements ViewPager.PageTransformer {
    private final ViewPager pager;

    public ReaderPageTransformer(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages at 0 < position ≤ 1 are shifted back by their offset, which holds them in place;
        // for example, 0.5 on a 1080 px pager gives -540. All other pages move normally.
        page.setTranslationX(position > 0 && position <= 1 ? -position * pager.getWidth() : 0);
    }
}
