/*
 * Checks the EPG pager against stored data. With no categories there are no pages. Once categories
 * are stored there is one titled page per category, and a page's list holds that category's
 * channels in insertion order.
 */
package ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ui.adapter.StoredData.category;
import static ui.adapter.StoredData.stream;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.view.activity.EpgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpgPagerTest {

    @Test
    public void onePageTitledPerCategoryListingItsChannels() {
        assertEquals(0, ((ViewPager) Robolectric.setupActivity(EpgActivity.class).findViewById(R.id.pager)).getAdapter().getCount());

        category("10", "News");
        category("20", "Sports");
        stream("BBC", "live", "10");
        stream("ESPN", "live", "20");
        stream("Sky Sports", "live", "20");
        // A fresh activity is needed because the pager reads categories only at creation.
        EpgActivity screen = Robolectric.setupActivity(EpgActivity.class);
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Sports", pager.getAdapter().getPageTitle(1));

        pager.setCurrentItem(1);
        // Runs pending main-looper work so the page fragment is added before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // For a page already added, instantiateItem returns that same fragment rather than a new
        // one.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        ListView channels = (ListView) page.getView();
        assertEquals("20", page.requireArguments().getString("category_id"));
        // Category 20 holds ESPN and Sky Sports, so the list has two rows with Sky Sports second.
        assertEquals(2, channels.getAdapter().getCount());
        assertEquals("Sky Sports", channels.getAdapter().getItem(1));
    }
}
