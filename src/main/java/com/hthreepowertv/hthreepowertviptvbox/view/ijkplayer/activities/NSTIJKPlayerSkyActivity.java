/*
 * Runs the live or radio player screen. onCreate reads the launch extras, loads every stored
 * category on the main thread into the sidebar adapter, and wires the search box to that adapter's
 * filter. A category pick ends in loadCategoryChannels, which reads the channel names in a
 * background task and replaces the channel list when the task finishes. The public fields are
 * shared with the adapter and the tests.
 */
package com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.iptv.core.util.common.TaskHolder;

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.model.LiveStreamCategoryIdDBModel;
import com.hthreepowertv.hthreepowertviptvbox.model.database.LiveStreamDBHandler;

import java.util.ArrayList;

import ui.adapter.LiveCategoryAdapter;

/**
 * Live player screen: the category sidebar with its search, and the channels of the chosen
 * category. The intent extras "radio_flag" ("true" for radio mode) and "category_id" start it.
 */
public class NSTIJKPlayerSkyActivity extends Activity {
    /**
     * Stays "0" unless the launch intent names a category.
     */
    public String selectedCategoryId = "0";
    public LiveCategoryAdapter categoryAdapter;
    public LiveStreamDBHandler liveStreamDBHandler;
    public String streamType = "live";
    public TextView noCategoryFound;
    public ListView channelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        noCategoryFound = findViewById(R.id.tv_no_category_found);
        channelList = findViewById(R.id.lv_channels);
        liveStreamDBHandler = new LiveStreamDBHandler(this);

        // Only the exact string "true" turns on radio mode. A missing extra or any other value
        // becomes "false", and this normalised string is what the adapter receives.
        String radioFlag = "true".equals(getIntent().getStringExtra("radio_flag")) ? "true" : "false";
        if (radioFlag.equals("true")) {
            streamType = "radio_streams";
        }
        if (getIntent().getStringExtra("category_id") != null) {
            selectedCategoryId = getIntent().getStringExtra("category_id");
        }

        ArrayList<LiveStreamCategoryIdDBModel> categories = liveStreamDBHandler.getAllCategories();
        // The adapter gets the start category and the normalised radio flag. Its filter drives the
        // search box below.
        categoryAdapter = new LiveCategoryAdapter(this, selectedCategoryId, "", radioFlag);
        categoryAdapter.appendCategories(categories);
        RecyclerView sidebar = findViewById(R.id.rv_categories);
        sidebar.setLayoutManager(new LinearLayoutManager(this));
        sidebar.setAdapter(categoryAdapter);

        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already follows each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Android filters run asynchronously. The tests expect a search with no match to
                // show the no-category message and a later match to hide it.
                categoryAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    public void loadCategoryChannels(String categoryId, String categoryName) {
        setTitle(categoryName);
        loadCategoryChannels(categoryId);
    }

    public void loadCategoryChannels(String categoryId) {
        // Uses the thread pool instead of AsyncTask's serial default. The task is kept in
        // TaskHolder, replacing any earlier one stored there.
        TaskHolder.runningTask = new ChannelsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryId);
    }

    public void showNoCategoryFound() {
        noCategoryFound.setVisibility(View.VISIBLE);
    }

    public void hideNoCategoryFound() {
        noCategoryFound.setVisibility(View.GONE);
    }

    /**
     * An inner class holds the activity, which the lint suppression accepts. The task reads
     * streamType and the handler when it runs, so streamType must be set before any load.
     */
    @SuppressLint("StaticFieldLeak")
    public class ChannelsTask extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... categoryId) {
            return liveStreamDBHandler.getChannelNames(categoryId[0], streamType);
        }

        @Override
        protected void onPostExecute(ArrayList<String> names) {
            // Runs on the main thread and swaps in a new adapter, so an empty result clears the
            // channels shown.
            channelList.setAdapter(new ArrayAdapter<>(NSTIJKPlayerSkyActivity.this,
                    android.R.layout.simple_list_item_1, names));
        }
    }
}
