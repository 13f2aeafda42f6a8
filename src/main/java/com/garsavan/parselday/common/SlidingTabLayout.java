/*
 * setViewPager builds one TextView per adapter page inside a single horizontal strip and wires
 * clicks on each tab to the pager. It also listens for page changes so selectTab can recolour
 * every tab and scroll the chosen one into view. The pager must already have its adapter when
 * setViewPager is called. setSelectedIndicatorColors uses only its first argument and throws on an
 * empty array.
 */
package com.garsavan.parselday.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager. Tapping a tab selects its page and the
 * selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * HorizontalScrollView accepts only one direct child, so all tabs live in this strip.
     */
    private LinearLayout tabStrip;
    private ViewPager viewPager;
    private int selectedColor = Color.DKGRAY;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        addView(tabStrip);
    }

    public void setSelectedIndicatorColors(int... colors) {
        selectedColor = colors[0];
        if (viewPager != null) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clearing first makes a repeated call rebuild the tabs rather than append duplicates.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captures the loop index in a final copy for the click listener.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // This replaces any listener already set this way on the pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the tab for the page already showing, since no page-change event fires for
        // it.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setBackgroundColor(selected ? selectedColor : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        }
        // Null when position is outside the strip, such as position 0 with an empty adapter, in
        // which case no scroll is attempted.
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Before layout, getLeft is 0, so an early call scrolls to the start.
            smoothScrollTo(tab.getLeft(), 0);
        }
    }
}
