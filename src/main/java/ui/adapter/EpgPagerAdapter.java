/*
 * Builds one EPG grid page per live category for a view pager. The constructor copies each
 * category's name and id into two parallel arrays indexed by page position, so getCount,
 * getPageTitle and getItem all read the same index. getItem makes a new NewEPGFragment from that
 * id and name. instantiateItem records the tag the fragment manager gave each position's fragment,
 * so the live fragment for a page can be found later through fragmentManager.
 */
package ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.hthreepowertv.hthreepowertviptvbox.model.LiveStreamCategoryIdDBModel;
import com.hthreepowertv.hthreepowertviptvbox.view.fragment.NewEPGFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Paging adapter for category-specific EPG grid. */
public class EpgPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed at construction, so later changes to the source list do not change the page count.
     */
    public final int cats_size;
    public String[] cat_names;
    public String[] cat_id;
    /**
     * Maps position to fragment tag. Entries are overwritten when a position is instantiated again
     * and are never removed here.
     */
    public Map<Integer, String> fragmentTags;
    public Context context;
    public FragmentManager fragmentManager;

    public EpgPagerAdapter(List<LiveStreamCategoryIdDBModel> liveStreamCategoryIdDBModels,
                           FragmentManager fm, Context context) {


        super(fm);
        fragmentManager = fm;
        fragmentTags = new HashMap<>();

        this.cats_size = liveStreamCategoryIdDBModels.size();

        cat_names = new String[cats_size];
        cat_id = new String[cats_size];
        this.context = context;

        // Example: for categories (id "5", "News") and (id "9", "Sports"), page 1 gets the title
        // "Sports" and a fragment built for id "9".
        for (int i = 0; i < cats_size; i++) {
            cat_names[i] = liveStreamCategoryIdDBModels.get(i).getCategoryName();
            cat_id[i] = liveStreamCategoryIdDBModels.get(i).getCategoryId();
        }
    }

    @Override
    public int getCount() {
        return cats_size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cat_names[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the existing fragment for the position or one made by getItem. Either way
        // its tag is recorded.
        Object object = super.instantiateItem(container, position);

        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            fragmentTags.put(position, fragment.getTag());
        }

        return object;
    }

    @Override
    public Fragment getItem(int position) {

        return NewEPGFragment.newInstance(cat_id[position], cat_names[position]);
    }


}
