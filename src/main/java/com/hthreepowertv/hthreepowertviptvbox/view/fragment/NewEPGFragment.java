/*
 * Shows one category's live channel names in a ListView built in code. The category reaches the
 * fragment through its arguments.
 */
package com.hthreepowertv.hthreepowertviptvbox.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.hthreepowertv.hthreepowertviptvbox.model.database.LiveStreamDBHandler;

/* One EPG page: the live channels of one category. */
public class NewEPGFragment extends Fragment {

    /**
     * Keeping the values in the arguments lets a fragment recreated by the system show the same
     * category.
     */
    public static NewEPGFragment newInstance(String categoryId, String categoryName) {
        NewEPGFragment fragment = new NewEPGFragment();
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        args.putString("category_name", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView channelList = new ListView(requireContext());
        // Queries on the main thread, always for type "live". requireArguments throws if the
        // fragment was created without arguments, and the id "-1" lists every live stream.
        channelList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                new LiveStreamDBHandler(requireContext()).getChannelNames(requireArguments().getString("category_id"), "live")));
        return channelList;
    }
}
