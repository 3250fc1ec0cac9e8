/*
 * Holds the views of one native banner ad row in a RecyclerView. The views are looked up once in
 * the constructor, so binding code can fill them through the getters. The title, social context,
 * icon and call-to-action views are searched inside the ad container, not the whole row.
 */
package ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.hthreepowertv.hthreepowertviptvbox.R;

public class NativeAdViewHolder extends RecyclerView.ViewHolder{
    public NativeAdLayout adLayout;
    public TextView titleText, socialContextText;
    public MediaView mediaIconView;
    public Button callToActionButton;


    public NativeAdViewHolder(View itemView) {
        super(itemView);
        // Later lookups run only inside this container, so a layout without it makes construction
        // throw.
        adLayout = itemView.findViewById(R.id.native_banner_ad_container);
        titleText = adLayout.findViewById(R.id.native_ad_title);
        socialContextText = adLayout.findViewById(R.id.native_ad_social_context);
        mediaIconView = adLayout.findViewById(R.id.native_icon_view);
        callToActionButton = adLayout.findViewById(R.id.native_ad_call_to_action);
    }


    public NativeAdLayout getAdLayout() {
        return adLayout;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getSocialContextText() {
        return socialContextText;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }
    public MediaView getMediaIconView() {
        return mediaIconView;
    }

}
