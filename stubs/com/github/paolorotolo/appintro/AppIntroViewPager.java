// Stand-in for AppIntro 4.x (com.github.paolorotolo:appintro, built on the support library, which
// no registry serves), on AndroidX and written from its callers: the pager of the intro layout.
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AppIntroViewPager extends ViewPager {
    public AppIntroViewPager(Context context) {
        super(context);
    }

    public AppIntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
