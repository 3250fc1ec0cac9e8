/*
 * Checks that the ad view holder exposes the inflated item itself as its layout. It also checks
 * that the holder finds the title, social context and icon views by id, and shows "Install" on its
 * call-to-action button.
 */
package ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static ui.adapter.StoredData.context;

import android.view.LayoutInflater;
import android.view.View;

import com.hthreepowertv.hthreepowertviptvbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewHolderTest {

    @Test
    public void holderFindsTheAdViewsInsideTheContainer() {
        // Inflated with no parent, so the item is its own root and can be compared by identity.
        View item = LayoutInflater.from(context()).inflate(R.layout.native_banner_ad_item, null);
        NativeAdViewHolder holder = new NativeAdViewHolder(item);

        assertSame(item, holder.getAdLayout());
        assertSame(item.findViewById(R.id.native_ad_title), holder.getTitleText());
        assertSame(item.findViewById(R.id.native_ad_social_context), holder.getSocialContextText());
        assertSame(item.findViewById(R.id.native_icon_view), holder.getMediaIconView());
        assertEquals("Install", holder.getCallToActionButton().getText().toString());
    }
}
