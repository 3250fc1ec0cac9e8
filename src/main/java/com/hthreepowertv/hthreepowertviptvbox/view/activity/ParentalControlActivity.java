/*
 * Builds the parental control screen from the saved login type: "m3u" gets two pages, and any
 * other value, including none saved, gets five. Tab views come from the pager adapter and sit in a
 * row where each child's index equals its page number. A tab click moves the pager. Each page
 * change restyles the row, passing the bold typeface for the selected tab and the default one for
 * the others.
 */
package com.hthreepowertv.hthreepowertviptvbox.view.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.model.database.SharepreferenceDBHandler;

import java.util.ArrayList;

import ui.adapter.TabPagerAdapter;

/* Parental control screen: a row of tabs above their pages, as the saved login type gives them. */
public class ParentalControlActivity extends FragmentActivity {
    public TabPagerAdapter tabPagerAdapter;
    public LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental_control);
        String mode = SharepreferenceDBHandler.getLoginType(this);
        int tabCount = mode.equals("m3u") ? 2 : 5;
        ArrayList<Integer> pages = new ArrayList<>();
        for (int i = 0; i < tabCount; i++) {
            pages.add(i);
        }
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabCount, this, pages, mode);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(tabPagerAdapter);
        tabs = findViewById(R.id.tabs);
        for (int page : pages) {
            View tab = tabPagerAdapter.createTabView(page);
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            // Width 0 with weight 1 splits the row evenly among the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                styleTabs(position);
            }
        });
        // The listener fires only on later page changes, so the first page is styled here.
        styleTabs(0);
    }

    private void styleTabs(int selected) {
        // Works by child index, which equals the page number because the tabs were added in page
        // order.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (i == selected) {
                tabPagerAdapter.applyActiveStyle(tabs.getChildAt(i), Typeface.DEFAULT_BOLD);
            } else {
                tabPagerAdapter.applyInactiveStyle(tabs.getChildAt(i), Typeface.DEFAULT);
            }
        }
    }
}
