/*
 * Builds the EPG screen once, at creation. It reads every stored category in saved order on the
 * main thread and hands them to a pager adapter, so an empty category table gives a pager with no
 * pages.
 */
package com.hthreepowertv.hthreepowertviptvbox.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.model.database.LiveStreamDBHandler;

import ui.adapter.EpgPagerAdapter;

/* EPG screen: a page per stored live category. */
public class EpgActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new EpgPagerAdapter(new LiveStreamDBHandler(this).getAllCategories(),
                getSupportFragmentManager(), this));
    }
}
