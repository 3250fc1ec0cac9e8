package com.hthreepowertv.hthreepowertviptvbox.model;

/* A live category as stored: its id, its name and how many streams it holds. */
public class LiveStreamCategoryIdDBModel {
    private final String categoryId;
    private final String categoryName;
    /**
     * Counted from live_streams when the category is read, never stored with it. A category with
     * no streams gets zero.
     */
    private final int streamCount;

    public LiveStreamCategoryIdDBModel(String categoryId, String categoryName, int streamCount) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.streamCount = streamCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getStreamCount() {
        return streamCount;
    }
}
