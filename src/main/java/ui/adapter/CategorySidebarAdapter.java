/*
 * Shows a player screen's live-stream categories as a selectable sidebar list that can be narrowed
 * by name. Rows arrive through addCategories, which appends to both the full list and the shown
 * list; the filter later replaces only the shown list. Binding writes each row's name and count,
 * starts a background count for the "-1" and "-6" rows, and highlights the selected row. A click
 * moves the selection, cancels the running task held in TaskHolder, and asks the hosting player
 * activity to load that category's channels. The host activity is chosen by device type and class.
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

import com.hthreepowertv.hthreepowertviptvbox.R;
import com.hthreepowertv.hthreepowertviptvbox.model.LiveStreamCategoryIdDBModel;
import com.hthreepowertv.hthreepowertviptvbox.model.database.DatabaseHandler;
import com.hthreepowertv.hthreepowertviptvbox.model.database.LiveStreamDBHandler;
import com.hthreepowertv.hthreepowertviptvbox.model.database.SharepreferenceDBHandler;
import com.hthreepowertv.hthreepowertviptvbox.view.demo.NSTEXOPlayerSkyActivity;
import com.hthreepowertv.hthreepowertviptvbox.view.demo.NSTEXOPlayerSkyTvActivity;
import com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities.NSTIJKPlayerSkyActivity;
import com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;

import app.iptv.core.util.common.AppConstants;
import app.iptv.core.util.common.TaskHolder;
import app.iptv.core.ui.settings.prefs.SettingsPrefs;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CategorySidebarAdapter extends RecyclerView.Adapter<CategorySidebarAdapter.CategoryViewHolder> implements Filterable {

    /**
     * allCategories is the source used by the filter, while categories is the list on screen. Rows
     * are added to both by addCategories.
     */
    public ArrayList<LiveStreamCategoryIdDBModel> allCategories = new ArrayList<>();
    public ArrayList<LiveStreamCategoryIdDBModel> categories = new ArrayList<>();
    /**
     * "0" means no category has been chosen yet; while it holds, the highlight follows
     * selectedPosition rather than a category id.
     */
    public String selectedCategoryId = "0";
    /**
     * One filter instance is handed out by getFilter for every query.
     */
    public CategoryFilter filter = new CategoryFilter();
    /**
     * Only ever "tv" or "mobile"; it decides which pair of activity classes the click and filter
     * callbacks cast the context to.
     */
    public String deviceType = "mobile";
    public DatabaseHandler dbHandler;
    public boolean flag;
    public String playlistId;
    /**
     * Compared against the text "true"; any other value makes the "-1" count query live streams
     * instead of radio streams.
     */
    public String isRadioMode = "false";
    public LiveStreamDBHandler liveStreamDb;
    public SettingsPrefs settings;
    public Context context;
    /**
     * The starting selection is the row at position 3 while no category is chosen ("0"), and
     * previousPosition is -1 until a click.
     */
    public int selectedPosition= 3;
    public int previousPosition= -1;
    public int count = 0;
    public int offset = 0;
    /**
     * Adapter position of the row that last gained focus, or -1 before any row has.
     * onBindViewHolder requests focus again for that position, so focus follows a row through a
     * rebind.
     */
    public int focusedPosition = -1;

    public CategorySidebarAdapter(Context context, String selectedCategoryId, String playlistId, String isRadioMode) {
        this.flag = false;
        this.playlistId = "";
        this.context = context;
        this.dbHandler = new DatabaseHandler(context);
        this.selectedCategoryId = selectedCategoryId;
        this.playlistId = playlistId;
        this.liveStreamDb = new LiveStreamDBHandler(context);
        settings = new SettingsPrefs(context);
        // The device type is read from SettingsPrefs once here. Only a value equal to
        // AppConstants.DEVICE_TYPE_TV gives "tv"; every other value gives "mobile".
        if (settings.getDeviceType().equals(AppConstants.DEVICE_TYPE_TV)) {
            deviceType = "tv";
        } else {
            deviceType = "mobile";
        }
        this.isRadioMode = isRadioMode;
    }

    /**
     * Each count task keeps the holder it was started for. If that holder is rebound to another
     * category before the task ends, the late result is not written into the reused row.
     */
    @SuppressLint("StaticFieldLeak")
    public class CategoryCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {

        public CategoryViewHolder holder;

        public CategoryCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public Integer doInBackground(CategoryViewHolder... holders) {
            // For m3u logins the count comes from LiveStreamDBHandler's "live" entries. Other
            // logins count in DatabaseHandler for the current user id, using "radio_streams" in
            // radio mode and "live" otherwise.
            return SharepreferenceDBHandler.getLoginType(context).equals("m3u") ? liveStreamDb.getStreamCountByType("live") : isRadioMode.equals("true") ? dbHandler.countStreams("radio_streams", SharepreferenceDBHandler.getUserId(context)) :  dbHandler.countStreams("live", SharepreferenceDBHandler.getUserId(context));
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (!this.holder.categoryId.equals("-1")) {
                // The holder now shows another category, whose count stays as bound.
            } else if (integer == 0 || integer == -1) {
                // A result of -1 is shown the same as an empty count, as "0".
                this.holder.categoryCount.setText("0");
            } else {
                this.holder.categoryCount.setText(String.valueOf(integer));
            }
            // Visibility is restored in every branch, undoing the GONE set in onPreExecute even
            // when the row has moved on to another category.
            this.holder.categoryCount.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hidden while the query runs, so the placeholder 0 written during binding is not
            // shown as a real count.
            this.holder.categoryCount.setVisibility(View.GONE);
        }
    }

    /**
     * Works like CategoryCountTask but for the "-6" row, taking its number from
     * getSpecialCategoryCount. Any exception during the query yields 0.
     */
    @SuppressLint("StaticFieldLeak")
    public class StreamCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {

        public CategoryViewHolder holder;

        public StreamCountTask(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public Integer doInBackground(CategoryViewHolder... holders) {
            try {
                return liveStreamDb.getSpecialCategoryCount();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (!this.holder.categoryId.equals("-6")) {
                // The holder now shows another category, whose count stays as bound.
            } else if (integer != 0 && integer != -1) {
                this.holder.categoryCount.setText(String.valueOf(integer));
            } else {
                this.holder.categoryCount.setText("0");
            }
            this.holder.categoryCount.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.holder.categoryCount.setVisibility(View.GONE);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName, categoryCount;
        /**
         * Set on every bind; the count tasks compare it against their own category to detect that
         * the holder was reused.
         */
        public String categoryId;
        public RelativeLayout sidebarLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.categoryName = itemView.findViewById(R.id.tv_cat_name);
            this.categoryCount = itemView.findViewById(R.id.tv_cat_count);
            this.sidebarLayout = itemView.findViewById(R.id.rl_sidebar);
        }
    }


    @Override
    public Filter getFilter() {
        return this.filter;
    }

    /**
     * Only the appended range is announced. For example, with 5 rows shown and 3 added, positions
     * 5 to 7 are inserted. While a filter result is on screen, the new rows join the shown list
     * whether or not they match the query, until the filter runs again.
     */
    public void addCategories(ArrayList<LiveStreamCategoryIdDBModel> list) {
        int curSize = this.categories.size();
        this.allCategories.addAll(list);
        this.categories.addAll(list);
        this.notifyItemRangeInserted(curSize, list.size());
    }

    @Override
    public int getItemCount() {
        if (this.categories != null) {
            return this.categories.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NotNull CategoryViewHolder holder, int position) {
        try {
            // On an empty list nothing is bound, but the focus check below still runs for this
            // position.
            if (categories != null && categories.size() > 0) {
                String category_name = categories.get(position).getCategoryName();
                holder.categoryName.setText(category_name);
                holder.categoryId = categories.get(position).getCategoryId();
                Log.e("devtag",category_name);
                // The "-1" and "-6" categories load their counts in the background
                if (categories.get(position).getCategoryId().equalsIgnoreCase("-1")) {
                    holder.categoryCount.setText(String.valueOf(0));
                    holder.categoryCount.setVisibility(View.VISIBLE);
                    this.loadCategoryCount(holder);
                }else if(categories.get(position).getCategoryId().equalsIgnoreCase("-6")){
                    holder.categoryCount.setText(String.valueOf(0));
                    holder.categoryCount.setVisibility(View.VISIBLE);
                    this.loadStreamCount(holder);
                } else {
                    // Ordinary categories show the stream count already stored on their model,
                    // with no background query.
                    String cat_count = String.valueOf(categories.get(position).getStreamCount());
                    holder.categoryCount.setText(cat_count);
                }

                // The listener captures the bind-time position. onCategoryClick uses the holder's
                // live adapter position for the highlight but this captured position to look up
                // the category.
                holder.sidebarLayout.setOnClickListener(view -> onCategoryClick(holder, position,view));

                // Until a category is chosen ("0") the highlight marks the row at
                // selectedPosition, then the chosen category wherever the list now shows it.
                if ("0".equals(selectedCategoryId) ? selectedPosition == holder.getAdapterPosition()
                        : categories.get(position).getCategoryId().equals(selectedCategoryId)) {
                    // Records where the highlighted row now sits, so the next click can rebind it
                    // without the highlight. Example: with id "0" and selectedPosition 3, only the
                    // row at adapter position 3 gets hp_cyan.
                    selectedPosition = holder.getAdapterPosition();
                    holder.sidebarLayout.setBackgroundColor(context.getResources().getColor(R.color.hp_cyan));
                } else {
                    holder.sidebarLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                            R.drawable.left_recycler_sidebar_tv, context.getTheme()));
                }

                // A new listener is attached on each bind so that it carries this bind's position.
                holder.sidebarLayout.setOnFocusChangeListener(new FocusChangeListener(holder.sidebarLayout, holder, position));

            }
            if (position == focusedPosition) {
                holder.sidebarLayout.requestFocus();
            }
        } catch (Exception e) {
            // Any failure while binding is only printed, and the row keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @NotNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because RecyclerView adds it to the parent
        // itself.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.player_live_all_data_left_cat_adapter, parent, false));

    }

    public final void loadCategoryCount(CategoryViewHolder holder) {
        // Runs on the thread pool, so counts for several rows proceed in parallel instead of
        // queuing on AsyncTask's serial executor.
        new CategoryCountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);

    }

    public final void loadStreamCount(CategoryViewHolder holder) {
        new StreamCountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    /**
     * Example: with row 3 selected and row 7 clicked, previousPosition becomes 3, selectedPosition
     * becomes 7, and both rows are marked for rebinding. The rebinds happen on a later layout
     * pass, after selectedCategoryId is updated below, so they compare rows against the new id.
     */
    private void onCategoryClick(CategoryViewHolder holder, int position, View view) {
        this.previousPosition = selectedPosition;
        this.selectedPosition = holder.getAdapterPosition();
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
        holder.sidebarLayout.requestFocus();
        this.selectedCategoryId = categories.get(position).getCategoryId();

        // The host's own selectedCategoryId is updated only when the context is one of the four
        // known player activities; any other context is left alone.
        if (deviceType.equals("mobile")) {
            if (context instanceof NSTIJKPlayerSkyActivity) {
                ((NSTIJKPlayerSkyActivity) context).selectedCategoryId = selectedCategoryId;
            } else if (context instanceof NSTEXOPlayerSkyActivity) {
                ((NSTEXOPlayerSkyActivity) context).selectedCategoryId = selectedCategoryId;
            }
        } else {
            if (context instanceof NSTIJKPlayerSkyTvActivity) {
                ((NSTIJKPlayerSkyTvActivity) context).selectedCategoryId = selectedCategoryId;
            } else if (context instanceof NSTEXOPlayerSkyTvActivity) {
                ((NSTEXOPlayerSkyTvActivity) context).selectedCategoryId = selectedCategoryId;
            }
        }

        // Only a task whose status is RUNNING is cancelled, so the previous category's load stops
        // before the new one starts. A pending or finished task is left as is.
        if (TaskHolder.runningTask != null && TaskHolder.runningTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            TaskHolder.runningTask.cancel(true);
        }
        // Mobile player activities receive the category id and name, while TV ones receive only
        // the id.
        if (deviceType.equals("mobile")) {
            if (context instanceof NSTIJKPlayerSkyActivity) {
                ((NSTIJKPlayerSkyActivity) context).loadCategoryChannels(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
            } else if (context instanceof NSTEXOPlayerSkyActivity) {
                ((NSTEXOPlayerSkyActivity) context).loadCategoryChannels(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
            }
        } else {
            if (context instanceof NSTIJKPlayerSkyTvActivity) {
                ((NSTIJKPlayerSkyTvActivity) context).loadCategoryChannels(categories.get(position).getCategoryId());
            } else if (context instanceof NSTEXOPlayerSkyTvActivity) {
                ((NSTEXOPlayerSkyTvActivity) context).loadCategoryChannels(categories.get(position).getCategoryId());
            }
        }
    }

    /**
     * On gaining focus, the listener records its row position in the adapter and turns the name
     * text white. Losing focus does nothing here.
     */
    public class FocusChangeListener implements View.OnFocusChangeListener {

        public final View view;
        public final CategoryViewHolder viewHolder;
        public int position = 0;

        public FocusChangeListener(View view, CategoryViewHolder viewHolder, int position) {
            this.view = view;
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                CategorySidebarAdapter.this.focusedPosition = position;
                if (viewHolder != null && viewHolder.categoryName != null) {
                    viewHolder.categoryName.setTextColor(Color.WHITE);
                }
            }
        }
    }

    public class CategoryFilter extends Filter {

        public CategoryFilter() {

        }

        @Override
        public FilterResults performFiltering(CharSequence keyword) {
            // The keyword must not be null, because toString is called on it directly. An empty
            // keyword keeps every row, since every name contains the empty string.
            String filterString = keyword.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // The search always runs over the full list, so narrowing and widening a query both
            // work from every added category.
            ArrayList<LiveStreamCategoryIdDBModel> allCategories = CategorySidebarAdapter.this.allCategories;
            final int count = allCategories.size();
            // Sized to the full count, so the result list never needs to grow during the loop.
            final ArrayList<LiveStreamCategoryIdDBModel> categories = new ArrayList<>(count);
            LiveStreamCategoryIdDBModel categoryDB;
            for (int i = 0; i < count; i++) {
                categoryDB = allCategories.get(i);
                if (categoryDB.getCategoryName().toLowerCase().contains(filterString) || categoryDB.getCategoryName().contains(filterString)) {
                    categories.add(categoryDB);
                }
            }
            results.values = categories;
            results.count = categories.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // Only the shown list is replaced; allCategories stays whole for the next query. A
                // full data-set change is announced because the rows no longer match positions one
                // to one.
                categories = (ArrayList<LiveStreamCategoryIdDBModel>) results.values;
                notifyDataSetChanged();
                // An empty result asks the host to show its no-category view, and any other result
                // hides it. Both calls reach only the four known player activity classes.
                if (categories != null && categories.size() == 0) {
                    if (deviceType.equals("mobile")) {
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
                    if (deviceType.equals("mobile")) {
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
                // A failed cast or host call is only printed; the new list has already been set
                // and announced by then.
                e.printStackTrace();
            }
        }
    }

}
