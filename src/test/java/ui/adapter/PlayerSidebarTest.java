/*
 * Drives the player screen against one data set: categories "-1" All, "-6" Favourites, 10 News and
 * 20 Sports, with live and radio streams. The tests check sidebar counts for M3U and other logins,
 * and that a click moves the highlight, sets the selected id and title, and loads the channels.
 * They also check that search narrows, empties and restores the list. Background work is awaited
 * with idleUntil.
 */
package ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ui.adapter.StoredData.category;
import static ui.adapter.StoredData.context;
import static ui.adapter.StoredData.idleUntil;
import static ui.adapter.StoredData.stream;
import static ui.adapter.StoredData.userStream;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.model.database.SharepreferenceDBHandler;
import com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities.NSTIJKPlayerSkyActivity;
import com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;

import app.iptv.core.ui.settings.prefs.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerSidebarTest {

    @Before
    public void storeCategories() {
        category("-1", "All");
        category("-6", "Favourites");
        category("10", "News");
        category("20", "Sports");
        stream("BBC", "live", "10");
        stream("CNN", "live", "10");
        stream("ESPN", "live", "20");
        stream("Jazz FM", "radio_streams", "20");
        stream("Fav One", "live", "-6");
    }

    private static void login(String type, int userId) {
        // Saves the login type and user id where SharepreferenceDBHandler reads them, before any
        // screen starts.
        context().getSharedPreferences(SharepreferenceDBHandler.PREFS_NAME, 0).edit()
                .putString("login_type", type).putInt("user_id", userId).commit();
    }

    private static <T extends NSTIJKPlayerSkyActivity> T start(Class<T> screen, String radioFlag) {
        // setup takes the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(screen, new Intent(context(), screen)
                .putExtra("radio_flag", radioFlag)).setup().get();
    }

    private static LiveCategoryAdapter.CategoryViewHolder row(NSTIJKPlayerSkyActivity screen, int position) {
        RecyclerView sidebar = screen.findViewById(R.id.rv_categories);
        // Null when the position has no bound row, for example after the search filters it out.
        return (LiveCategoryAdapter.CategoryViewHolder) sidebar.findViewHolderForAdapterPosition(position);
    }

    private static String count(NSTIJKPlayerSkyActivity screen, int position) {
        return row(screen, position).category_count.getText().toString();
    }

    private static List<String> channels(NSTIJKPlayerSkyActivity screen) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = screen.channelList.getAdapter();
        // Gives an empty list while no channel load has delivered an adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    @Test
    public void launcherShowsStoredCategoriesWithCounts() throws Exception {
        login("m3u", 0);
        // The launcher intent must resolve to the player screen, which is then started with that
        // intent.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(NSTIJKPlayerSkyActivity.class.getName(), launch.getComponent().getClassName());
        NSTIJKPlayerSkyActivity screen = Robolectric.buildActivity(NSTIJKPlayerSkyActivity.class, launch).setup().get();

        assertEquals("News", row(screen, 2).category_name.getText().toString());
        // Counts from getAllCategories cover every stream type: News has BBC and CNN, and Sports
        // has ESPN plus the radio stream Jazz FM.
        assertEquals("2", count(screen, 2));
        assertEquals("2", count(screen, 3));
        // All must become 4, every live stream in any category, which is not the stored subquery
        // count of 0 for "-1". Favourites must show 1, for Fav One.
        idleUntil(() -> count(screen, 0).equals("4") && count(screen, 1).equals("1"));
        assertEquals(View.VISIBLE, row(screen, 0).category_count.getVisibility());
    }

    @Test
    public void otherLoginsCountTheUsersStreamsOfTheScreenType() throws Exception {
        // User 7 owns three live streams and one radio stream. The radio stream of user 8 must not
        // be counted.
        login("xtream", 7);
        userStream(7, "live");
        userStream(7, "live");
        userStream(7, "live");
        userStream(7, "radio_streams");
        userStream(8, "radio_streams");

        NSTIJKPlayerSkyActivity live = start(NSTIJKPlayerSkyActivity.class, "false");
        // The live screen's All row must show user 7's 3 live streams, and the radio screen's All
        // row must show user 7's 1 radio stream.
        idleUntil(() -> count(live, 0).equals("3"));
        NSTIJKPlayerSkyActivity radio = start(NSTIJKPlayerSkyActivity.class, "true");
        idleUntil(() -> count(radio, 0).equals("1"));
    }

    @Test
    public void clickMovesHighlightAndShowsThatCategorysChannels() throws Exception {
        // Started without a category extra, so selectedCategoryId begins as "0". Even so, row 3,
        // Sports, is expected to carry the cyan background.
        NSTIJKPlayerSkyActivity mobile = start(NSTIJKPlayerSkyActivity.class, "false");
        int cyan = context().getColor(R.color.hp_cyan);
        assertEquals(cyan, ((ColorDrawable) row(mobile, 3).sidebarLayout.getBackground()).getColor());

        // Clicking News must set the selected id and the title, load its two live channels, and
        // move the cyan background from Sports to News.
        row(mobile, 2).sidebarLayout.performClick();
        idleUntil(() -> channels(mobile).equals(List.of("BBC", "CNN")));
        assertEquals("10", mobile.selectedCategoryId);
        assertEquals("News", mobile.getTitle().toString());
        assertEquals(cyan, ((ColorDrawable) row(mobile, 2).sidebarLayout.getBackground()).getColor());
        assertFalse(row(mobile, 3).sidebarLayout.getBackground() instanceof ColorDrawable);

        // A saved "tv" makes SettingsPrefs report a TV device, whatever the UI mode.
        context().getSharedPreferences(SettingsPrefs.PREFS_NAME, 0).edit().putString("device_type", "tv").commit();
        NSTIJKPlayerSkyTvActivity tv = start(NSTIJKPlayerSkyTvActivity.class, "true");
        // On the radio TV screen, All with id "-1" lists every radio stream, which is only Jazz
        // FM, and becomes the selected id.
        row(tv, 0).sidebarLayout.performClick();
        idleUntil(() -> channels(tv).equals(List.of("Jazz FM")));
        assertEquals("-1", tv.selectedCategoryId);
    }

    @Test
    public void searchNarrowsTheListAndAnEmptySearchRestoresIt() throws Exception {
        NSTIJKPlayerSkyActivity screen = start(NSTIJKPlayerSkyActivity.class, "false");
        SearchView search = screen.findViewById(R.id.search_view);

        // Matching must ignore case, so "SPO" finds Sports. Each query is awaited because
        // filtering is asynchronous.
        search.setQuery("SPO", false);
        idleUntil(() -> screen.categoryAdapter.getItemCount() == 1);
        assertEquals("Sports", screen.categoryAdapter.data_filter.get(0).getCategoryName());
        assertEquals(View.GONE, screen.noCategoryFound.getVisibility());

        search.setQuery("weather", false);
        // A search with no match leaves zero rows and must show the message. An empty query then
        // restores all four categories and hides it.
        idleUntil(() -> screen.noCategoryFound.getVisibility() == View.VISIBLE);
        assertEquals(0, screen.categoryAdapter.getItemCount());

        search.setQuery("", false);
        idleUntil(() -> screen.categoryAdapter.getItemCount() == 4);
        assertEquals(View.GONE, screen.noCategoryFound.getVisibility());

        // A second adapter class, built with the same arguments, must filter the same way, here
        // with lowercase input.
        CategorySidebarAdapter sidebar = new CategorySidebarAdapter(screen, "0", "", "false");
        sidebar.addCategories(screen.liveStreamDBHandler.getAllCategories());
        sidebar.getFilter().filter("spo");
        idleUntil(() -> sidebar.getItemCount() == 1);
        sidebar.getFilter().filter("");
        idleUntil(() -> sidebar.getItemCount() == 4);
    }
}
