/*
 * Checks the parental control tabs for both login kinds. The saved login type decides the number
 * of tabs and their titles, and each tab click must show the expected fragment class. Only the
 * current tab's text may be white; the others must be black.
 */
package ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ui.adapter.StoredData.context;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.model.database.SharepreferenceDBHandler;
import com.hthreepowertv.hthreepowertviptvbox.view.activity.ParentalControlActivity;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlCategoriesFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlM3UFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlRadioCategoriesFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlSeriesCatFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlSettingFragment;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.ParentalControlVODCatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlTabsTest {

    /**
     * Saves the login type and starts a fresh activity that reads it. It then visits every tab,
     * checking the pager position, the fragment shown, and every tab's title and colour.
     */
    private static void checkTabs(String loginType, String[] titles, Class<?>[] fragments) {
        // commit writes synchronously, so the activity created next reads the new type.
        context().getSharedPreferences(SharepreferenceDBHandler.PREFS_NAME, 0).edit()
                .putString("login_type", loginType).commit();
        ParentalControlActivity screen = Robolectric.setupActivity(ParentalControlActivity.class);
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(titles.length, screen.tabs.getChildCount());
        // Starting from page 0 and going last to first, every click moves the pager to a different
        // page, so each click raises a page change.
        for (int i = titles.length - 1; i >= 0; i--) {
            screen.tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The tag follows FragmentPagerAdapter's naming, android:switcher: plus the pager id
            // and position, so it finds page i's fragment.
            Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertEquals(fragments[i], shown.getClass());
            assertEquals(i, pager.getCurrentItem());
            for (int t = 0; t < titles.length; t++) {
                TextView title = (TextView) screen.tabs.getChildAt(t);
                assertEquals(titles[t], title.getText().toString());
                // The colours come from the adapter's active and inactive style methods.
                assertEquals(t == i ? Color.WHITE : Color.BLACK, title.getCurrentTextColor());
            }
        }
    }

    @Test
    public void tabsFollowTheLoginTypeAndOnlyTheShownTabIsWhite() {
        checkTabs("m3u", new String[]{"ALL", "Update Password"},
                new Class<?>[]{ParentalControlM3UFragment.class, ParentalControlSettingFragment.class});
        // Any type other than "m3u" gets the five-tab set, with the password page last.
        checkTabs("xtream", new String[]{"Categories", "VOD Categories", "Series Categories", "Radio Categories", "Update Password"},
                new Class<?>[]{ParentalControlCategoriesFragment.class, ParentalControlVODCatFragment.class,
                        ParentalControlSeriesCatFragment.class, ParentalControlRadioCategoriesFragment.class,
                        ParentalControlSettingFragment.class});
    }
}
