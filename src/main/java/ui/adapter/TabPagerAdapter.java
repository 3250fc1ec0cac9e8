/*
 * Supplies the parental control pages and their custom tab views. mode chooses between two
 * layouts: "m3u" gives two tabs (titled "ALL" and the password heading), and any other mode gives
 * five (live, VOD, series and radio categories, then the password heading). tabTitles and getItem
 * use the same positions. getCount returns the tabCount the caller passes rather than a count
 * derived from mode. createTabView inflates a tab label from tabTitles, and the apply methods
 * restyle such a label as active (white text) or inactive (black text).
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlCategoriesFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlM3UFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlRadioCategoriesFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlSeriesCatFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlSettingFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlVODCatFragment;

import java.util.ArrayList;

/* Pager adapter for the parental control tabs and their tab views. */
public class TabPagerAdapter extends FragmentPagerAdapter {


    /**
     * Sized for the five titles of the non-M3U layout. In "m3u" mode only indices 0 and 1 are set,
     * and the rest stay null.
     */
    public String[] tabTitles = new String[5];
    /**
     * This default is always replaced by the constructor argument.
     */
    public int tabCount = 4;
    public Context context;
    public ArrayList<Integer> pages = new ArrayList<>();
    public String mode;
    public boolean isInitialized = false;


    public TabPagerAdapter(FragmentManager fm, int tabCount, Context
            context, ArrayList<Integer> pages, String mode) {
        super(fm);
        this.tabCount = tabCount;
        this.context = context;

        this.mode = mode;
        this.pages = pages;
        // mode must not be null. Only the exact string "m3u" selects the two-tab layout.
        if (mode.equals("m3u")) {
            tabTitles[0] = "ALL";
            tabTitles[1] = this.context.getResources().getString(R.string.update_password_heading);
        } else {

            tabTitles[0] = this.context.getResources().getString(R.string.categories);

            tabTitles[1] = this.context.getResources().getString(R.string.vod_categories);
            tabTitles[2] = this.context.getResources().getString(R.string.series_categories);
            tabTitles[3] = this.context.getResources().getString(R.string.radio_categories);
            tabTitles[4] = this.context.getResources().getString(R.string.update_password_heading);

        }
    }

    @Override
    public int getCount() {
        // Taken from the caller unchanged. It matches the titles and fragments set up here when it
        // is 2 for "m3u" and 5 for the other layout.
        return tabCount;
    }


    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment. FragmentPagerAdapter calls getItem only when it has no
        // fragment yet for that position.
        if (mode.equals("m3u")) {
            switch (position) {
                case 0:
                    return new ParentalControlM3UFragment();
                case 1:
                    return new ParentalControlSettingFragment();
                // Positions with no page in this layout give null.
                default:
                    return null;

            }
        } else {
            switch (position) {
                case 0:
                    return new ParentalControlCategoriesFragment();
                case 1:
                    return new ParentalControlVODCatFragment();
                case 2:
                    return new ParentalControlSeriesCatFragment();
                case 3:
                    return new ParentalControlRadioCategoriesFragment();
                case 4:
                    return new ParentalControlSettingFragment();
                default:
                    // Positions past 4 give null.
                    return null;
            }
        }


    }


    public View createTabView(final int position) {
        // The label text is tabTitles at this position. With a null parent, the root layout params
        // from the XML are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.tablayout_invoices, null);
        TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);
        tvTabName.setText(tabTitles[position]);
        return v;
    }

    /**
     * The four active variants each set the given typeface and white text. Their int argument does
     * not change the result, and a null view is skipped.
     */
    public void applyActiveStyleAt(View v, Typeface tf, int num) {

        if (v != null) {
            TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);

            tvTabName.setTypeface(tf);
            tvTabName.setTextColor(Color.WHITE);

        }

    }

    /**
     * Same result as applyActiveStyleAt, without the int argument.
     */
    public void applyActiveStyle(View v, Typeface tf) {
        if (v != null) {
            TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);
            tvTabName.setTypeface(tf);
            tvTabName.setTextColor(Color.WHITE);

        }

    }

    public void applyActiveStyleIndexed(View v, Typeface tf, int num) {
        if (v != null) {
            TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);

            tvTabName.setTypeface(tf);
            tvTabName.setTextColor(Color.WHITE);

        }

    }

    public void applyActiveStyleSimple(View v, Typeface tf) {
        if (v != null) {
            TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);


            tvTabName.setTypeface(tf);
            tvTabName.setTextColor(Color.WHITE);

        }

    }

    /**
     * The four inactive variants each set the given typeface and black text, and skip a null view.
     */
    public void applyInactiveStyle(View v, Typeface tf) {
        if (v != null) {
            TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);


            tvTabName.setTypeface(tf);
            tvTabName.setTextColor(Color.BLACK);
        }
    }

    /**
     * Same result as applyInactiveStyle.
     */
    public void applyInactiveStyleAlt(View v, Typeface tf) {
        if (v != null) {
            TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);


            tvTabName.setTypeface(tf);
            tvTabName.setTextColor(Color.BLACK);
        }
    }

    public void applyInactiveStyleBasic(View v, Typeface tf) {
        if (v != null) {
            TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);


            tvTabName.setTypeface(tf);
            tvTabName.setTextColor(Color.BLACK);
        }
    }

    /**
     * Same result as the other inactive variants.
     */
    public void applyInactiveStyleDefault(View v, Typeface tf) {
        if (v != null) {
            TextView tvTabName = v.findViewById(R.id.tv_tab_service_name);


            tvTabName.setTypeface(tf);
            tvTabName.setTextColor(Color.BLACK);
        }
    }

}
