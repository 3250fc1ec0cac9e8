/*
 * Shows live categories as a sidebar list, each row with a name, a stream count and a highlight
 * for the selected category. Rows are read from data_filter. appendCategories fills it, and
 * CategoryFilter rebuilds it from data and tells the hosting player activity whether to show its
 * empty-list message. Clicking a row moves the highlight, writes the category id into the hosting
 * activity, cancels a running TaskHolder task and asks the activity to load that category's
 * channels. Rows with ids "-1" and "-6" fetch their counts from the databases on AsyncTask
 * threads. device_type decides which pair of activity classes receives these calls.
 */
package ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.iptv.core.util.common.AppConstants;
import app.iptv.core.util.common.TaskHolder;
import app.iptv.core.ui.settings.prefs.SettingsPrefs;

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.model.LiveStreamCategoryIdDBModel;
import com.hthreepowertv.hthreepowertviptvbox.model.database.DatabaseHandler;
import com.hthreepowertv.hthreepowertviptvbox.model.database.LiveStreamDBHandler;
import com.hthreepowertv.hthreepowertviptvbox.model.database.SharepreferenceDBHandler;
import com.hthreepowertv.hthreepowertviptvbox.view.demo.NSTEXOPlayerSkyActivity;
import com.hthreepowertv.hthreepowertviptvbox.view.demo.NSTEXOPlayerSkyTvActivity;
import com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities.NSTIJKPlayerSkyActivity;
import com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/* Sidebar adapter listing live categories with counts and selection state. */
public class LiveCategoryAdapter extends RecyclerView.Adapter<LiveCategoryAdapter.CategoryViewHolder> implements Filterable {

    /**
     * Compared exactly with each row's category id in onBindViewHolder, and copied into the host
     * activity on click.
     */
    public String selected_cat_id = "0";
    /**
     * Holds only "tv" or "mobile". It decides whether the click and filter callbacks look for the
     * TV or the mobile player activities.
     */
    public String device_type = "mobile";
    /**
     * radio_flag is compared with "true" in LiveCountTask to count radio streams instead of live
     * ones.
     */
    public String accountName = "", radio_flag = "false";
    public boolean pending_notify = false;
    /**
     * Adapter position drawn with the highlight colour. It starts at 3, so that row is highlighted
     * while no category is chosen (selected_cat_id "0").
     */
    public int selectedPos = 3;
    /**
     * The row that held the highlight before the latest click. That row is rebound so it loses the
     * highlight.
     */
    public int prevSelectedPos = -1;
    public int visiblePos = 0;
    public int nextFocusUp = 0;
    public SettingsPrefs sharedPreference;
    /**
     * The position of the row that last gained focus. A bind at that position requests focus
     * again, so focus survives rebinds such as the full refresh after filtering.
     */
    public int incomingPos = -1;
    public Context context;
    /**
     * data_filter is what is shown; data is the full list that the filter searches.
     * appendCategories adds to both.
     */
    public ArrayList<LiveStreamCategoryIdDBModel> data_filter = new ArrayList<>();
    public ArrayList<LiveStreamCategoryIdDBModel> data = new ArrayList<>();
    public DatabaseHandler databaseHandler;
    public LiveStreamDBHandler databaseHandler_live;
    /**
     * The same filter instance is returned by every getFilter call.
     */
    public CategoryFilter categoryFilter = new CategoryFilter();


    public LiveCategoryAdapter(Context context, String categoryid, String acc,
                               String radio_flag) {

        this.context = context;
        databaseHandler = new DatabaseHandler(context);
        selected_cat_id = categoryid;
        accountName = acc;
        databaseHandler_live = new LiveStreamDBHandler(context);
        sharedPreference = new SettingsPrefs(context);
        // Any saved device type other than the TV constant counts as mobile.
        if (sharedPreference.getDeviceType().equals(AppConstants.DEVICE_TYPE_TV)) {
            device_type = "tv";
        } else {
            device_type = "mobile";
        }
        this.radio_flag = radio_flag;
        Log.e("quillan", "constructor");


    }

    @Override
    public Filter getFilter() {
        return categoryFilter;
    }

    public void appendCategories(ArrayList<LiveStreamCategoryIdDBModel> list) {
        // The inserted range starts at the old size of the shown list. Example: with 4 rows shown
        // and 3 appended, positions 4 to 6 are notified. Appended items go straight into the shown
        // list without passing the current filter.
        int position = data_filter.size();
        data.addAll(list);
        data_filter.addAll(list);
        notifyItemRangeInserted(position, list.size());
    }

    @Override
    public int getItemCount() {
        return data_filter != null ? data_filter.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NotNull CategoryViewHolder holder, int position) {


        // Any exception during binding is printed and the row keeps whatever was set before it.
        try {

            // With an empty shown list nothing is bound.
            if (data_filter != null && data_filter.size() > 0) {
                String cat_name = data_filter.get(position).getCategoryName();
                holder.category_name.setText(cat_name);
                holder.category_id = data_filter.get(position).getCategoryId();
                Log.e("quillan", cat_name);
                // Categories "-1" and "-6" load their counts in the background
                if (data_filter.get(position).getCategoryId().equalsIgnoreCase("-1")) {
                    // Shows 0 at once. The task then hides the count and shows the real number
                    // when it finishes.
                    holder.category_count.setText(String.valueOf(0));
                    holder.category_count.setVisibility(View.VISIBLE);
                    loadLiveCount(holder);
                } else if (data_filter.get(position).getCategoryId().equalsIgnoreCase("-6")) {
                    holder.category_count.setText(String.valueOf(0));
                    holder.category_count.setVisibility(View.VISIBLE);
                    loadCategoryCount(holder);
                } else {
                    // Other categories use the stream count already stored in their model.
                    holder.category_count.setText(String.valueOf(data_filter.get(position).getStreamCount()));
                }

                // The listener captures the bound position. If rows shift without a rebind, the
                // category id read here can differ from holder.getAdapterPosition().
                holder.sidebarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The old position is saved before selectedPos takes the clicked row's
                        // current position. Both rows are then rebound: the old one loses the
                        // highlight and the new one gains it.
                        prevSelectedPos = selectedPos;
                        selectedPos = holder.getAdapterPosition();


                        notifyItemChanged(prevSelectedPos);
                        notifyItemChanged(selectedPos);
                        // Once this id is set, later binds highlight by id instead of by
                        // selectedPos.
                        selected_cat_id = data_filter.get(position).getCategoryId();
                        if (device_type.equals("mobile")) {
                            if (context instanceof NSTIJKPlayerSkyActivity) {
                                ((NSTIJKPlayerSkyActivity) context).selectedCategoryId
                                        = selected_cat_id;
                            } else if (context instanceof NSTEXOPlayerSkyActivity) {
                                ((NSTEXOPlayerSkyActivity) context).selectedCategoryId
                                        = selected_cat_id;
                            }
                        } else {
                            if (context instanceof NSTIJKPlayerSkyTvActivity) {
                                ((NSTIJKPlayerSkyTvActivity) context).selectedCategoryId
                                        = selected_cat_id;
                            } else if (context instanceof NSTEXOPlayerSkyTvActivity) {
                                ((NSTEXOPlayerSkyTvActivity) context).selectedCategoryId
                                        = selected_cat_id;
                            }

                        }

                        // A task still running from an earlier load is cancelled, with
                        // interruption, before the next category load starts.
                        if (TaskHolder.runningTask != null && TaskHolder.runningTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            TaskHolder.runningTask.cancel(true);
                        }


                        // Mobile activities get the category id and name. TV activities get only
                        // the id.
                        if (device_type.equals("mobile")) {
                            if (context instanceof NSTIJKPlayerSkyActivity) {
                                ((NSTIJKPlayerSkyActivity) context).loadCategoryChannels(data_filter.get(position).getCategoryId(), data_filter.get(position).getCategoryName());
                            } else if (context instanceof NSTEXOPlayerSkyActivity) {
                                ((NSTEXOPlayerSkyActivity) context).loadCategoryChannels(data_filter.get(position).getCategoryId(), data_filter.get(position).getCategoryName());
                            }
                        } else {
                            if (context instanceof NSTIJKPlayerSkyTvActivity) {
                                ((NSTIJKPlayerSkyTvActivity) context).loadCategoryChannels(data_filter.get(position).getCategoryId());
                            } else if (context instanceof NSTEXOPlayerSkyTvActivity) {
                                ((NSTEXOPlayerSkyTvActivity) context).loadCategoryChannels(data_filter.get(position).getCategoryId());
                            }
                        }

                    }
                });


                // The highlight is chosen on every bind because recycled holders keep the
                // background from their earlier row. Until a category is chosen ("0") it marks the
                // row at selectedPos, then the chosen category wherever the list now shows it.
                if ("0".equals(selected_cat_id) ? selectedPos == holder.getAdapterPosition()
                        : data_filter.get(position).getCategoryId().equals(selected_cat_id)) {
                    // selectedPos follows the row that shows the selected id, so the next click
                    // clears the right row.
                    selectedPos = holder.getAdapterPosition();
                    holder.sidebarLayout.setBackgroundColor(context.getResources().getColor(R.color.hp_cyan));
                } else {
                    holder.sidebarLayout.setBackground(ResourcesCompat.getDrawable
                            (context.getResources(), R.drawable.left_recycler_sidebar_tv, context.getTheme()));
                }
                // Each bind installs a new focus listener that carries this bind's position.
                holder.sidebarLayout.setOnFocusChangeListener(new CategoryFocusListener(holder.sidebarLayout, holder, position));
                // Gives focus back to the row that had it before it was rebound.
                if (position == incomingPos) {
                    holder.sidebarLayout.requestFocus();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    @NotNull
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_live_all_data_left_cat_adapter, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    public final void loadLiveCount(CategoryViewHolder holder) {
        // The thread pool executor lets the "-1" and "-6" count tasks run at the same time instead
        // of queueing on the default serial executor.
        LiveCountTask task = new LiveCountTask(holder);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    public final void loadCategoryCount(CategoryViewHolder holder) {
        SecondaryCountTask task = new SecondaryCountTask(holder);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    /**
     * Matches the query as a lowercase substring of each name, searching the full list data rather
     * than the shown list. Narrowing and then widening a query therefore brings rows back.
     * Example: "Spo" becomes "spo" and matches both "Sports" and "Esports".
     */
    public class CategoryFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence query) {

            // An empty query keeps every category, since every string contains "".
            String str = query.toString().toLowerCase();

            FilterResults filterResults = new FilterResults();
            final ArrayList<LiveStreamCategoryIdDBModel> list = data;

            final int count = list.size();
            final ArrayList<LiveStreamCategoryIdDBModel> nlist = new ArrayList<LiveStreamCategoryIdDBModel>(count);

            LiveStreamCategoryIdDBModel category;


            // The original order of data is kept in the result.
            for (int i = 0; i < count; i++) {
                category = list.get(i);
                if (category.getCategoryName().toLowerCase().contains(str) || category.getCategoryName().contains(str)) {
                    nlist.add(category);
                }
            }
            filterResults.values = nlist;
            filterResults.count = nlist.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence query, FilterResults filterResults) {
            try {

                // The shown list is replaced by the new result list, while data keeps the full
                // list for the next query.
                data_filter = (ArrayList<LiveStreamCategoryIdDBModel>) filterResults.values;
                // A full refresh, because the filtered rows can differ from the previous ones at
                // any position.
                notifyDataSetChanged();

                // After each filter, the host activity shows its no-category message for an empty
                // result and hides it otherwise.
                if (data_filter != null && data_filter.size() == 0) {
                    if (device_type.equals("mobile")) {
                        if (context instanceof NSTIJKPlayerSkyActivity) {
                            ((NSTIJKPlayerSkyActivity) context).showNoCategoryFound();
                        } else if (context instanceof NSTEXOPlayerSkyActivity) {
                            ((NSTEXOPlayerSkyActivity) context).showNoCategoryFound();
                        }
                    } else {
                        if (context instanceof NSTIJKPlayerSkyTvActivity) {
                            ((NSTIJKPlayerSkyTvActivity) context).showNoCategoryFound();
                        } else if (context instanceof NSTEXOPlayerSkyTvActivity) {
                            ((NSTEXOPlayerSkyTvActivity) context).showNoCategoryFound();
                        }
                    }
                } else {
                    if (device_type.equals("mobile")) {
                        if (context instanceof NSTIJKPlayerSkyActivity) {
                            ((NSTIJKPlayerSkyActivity) context).hideNoCategoryFound();
                        } else if (context instanceof NSTEXOPlayerSkyActivity) {
                            ((NSTEXOPlayerSkyActivity) context).hideNoCategoryFound();
                        }
                    } else {
                        if (context instanceof NSTIJKPlayerSkyTvActivity) {
                            ((NSTIJKPlayerSkyTvActivity) context).hideNoCategoryFound();
                        } else if (context instanceof NSTEXOPlayerSkyTvActivity) {
                            ((NSTEXOPlayerSkyTvActivity) context).hideNoCategoryFound();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the holder it was started with; if the holder is rebound to another category first,
     * the count is not written into the row it now shows.
     */
    @SuppressLint("StaticFieldLeak")
    public class SecondaryCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {
        public CategoryViewHolder holder;

        public SecondaryCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public Integer doInBackground(CategoryViewHolder... holders) {
            try {
                // Any exception from the query gives a count of 0.
                return databaseHandler_live.getSpecialCategoryCount();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onPostExecute(Integer count) {
            super.onPostExecute(count);
            // Checked on the main thread after the background query, because the holder may have
            // been recycled for another row in the meantime.
            if (!holder.category_id.equals("-6")) {
                // The holder now shows another category, whose count stays as bound.
            } else if (count != 0 && count != -1) {
                holder.category_count.setText(String.valueOf(count));
            } else {
                holder.category_count.setText("0");
            }
            // Reached in every branch, so it undoes the hide from onPreExecute even for a holder
            // now showing another category.
            holder.category_count.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the placeholder 0 stays hidden
            // until the count arrives.
            holder.category_count.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LiveCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {
        public CategoryViewHolder holder;

        public LiveCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public Integer doInBackground(CategoryViewHolder... holders) {
            // M3U logins count from the live stream DB, others by stream type and user
            if (SharepreferenceDBHandler.getLoginType(context).equals("m3u")) {
                return databaseHandler_live.getStreamCountByType("live");
            } else {
                // For logins other than M3U, the radio_streams table is counted when radio_flag is
                // "true" and live streams otherwise, both for the saved user id.
                if (radio_flag.equals("true")) {
                    return databaseHandler.countStreams("radio_streams",
                            SharepreferenceDBHandler.getUserId(context));
                } else {

                    return databaseHandler.countStreams("live",
                            SharepreferenceDBHandler.getUserId(context));
                }
            }


        }

        @Override
        public void onPostExecute(Integer count) {
            super.onPostExecute(count);
            // Skips writing when the recycled holder no longer shows "-1".
            if (!holder.category_id.equals("-1")) {
                // The holder now shows another category, whose count stays as bound.
            } else if (count != 0 && count != -1) {
                holder.category_count.setText(String.valueOf(count));
            } else {
                holder.category_count.setText("0");
            }
            // Shown again in every branch after onPreExecute hid it.
            holder.category_count.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the placeholder 0 until doInBackground returns.
            holder.category_count.setVisibility(View.GONE);
        }
    }

    /**
     * category_id is set on each bind and read by the count tasks to tell whether the holder still
     * shows their category.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView category_name;
        public TextView category_count;
        public String category_id;
        public RelativeLayout sidebarLayout;

        public CategoryViewHolder(View view) {
            super(view);
            category_name = view.findViewById(R.id.tv_cat_name);
            category_count = view.findViewById(R.id.tv_cat_count);
            sidebarLayout = view.findViewById(R.id.rl_sidebar);
        }
    }

    /**
     * Records which position holds focus, so onBindViewHolder can give focus back after a rebind,
     * and turns the focused row's name white.
     */
    public class CategoryFocusListener implements View.OnFocusChangeListener {
        public final View itemView;
        public final CategoryViewHolder holder;
        public int pos = 0;

        public CategoryFocusListener(View itemView, CategoryViewHolder holder, int position) {
            this.itemView = itemView;
            this.holder = holder;
            this.pos = position;

        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is handled. Losing it leaves incomingPos and the text colour as
            // they are.
            if (hasFocus) {
                incomingPos = pos;
                if (holder != null) {
                    if (holder.category_name != null)
                        holder.category_name.setTextColor(Color.WHITE);

                }
            }
        }
    }


}
