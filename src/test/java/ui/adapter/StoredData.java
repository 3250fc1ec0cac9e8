/*
 * Writes test rows straight into the app's SQLite databases through the helpers the screens use.
 * It then polls the main looper until background results arrive.
 */
package ui.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.hthreepowertv.hthreepowertviptvbox.model.database.DatabaseHandler;
import com.hthreepowertv.hthreepowertviptvbox.model.database.LiveStreamDBHandler;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/* Puts test data where the screens read it, and waits for their background work. */
final class StoredData {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void category(String id, String name) {
        // Each insert opens its own helper and closes it afterwards. The first open creates the
        // tables, and reusing a category id breaks the primary key and throws.
        try (LiveStreamDBHandler db = new LiveStreamDBHandler(context())) {
            db.getWritableDatabase().execSQL("INSERT INTO live_categories VALUES (?, ?)", new Object[]{id, name});
        }
    }

    static void stream(String name, String type, String categoryId) {
        try (LiveStreamDBHandler db = new LiveStreamDBHandler(context())) {
            db.getWritableDatabase().execSQL("INSERT INTO live_streams VALUES (?, ?, ?)", new Object[]{name, type, categoryId});
        }
    }

    static void userStream(int userId, String type) {
        try (DatabaseHandler db = new DatabaseHandler(context())) {
            // Values follow the column order user_id, name, stream_type, and the name is always
            // "stream".
            db.getWritableDatabase().execSQL("INSERT INTO streams VALUES (?, ?, ?)", new Object[]{userId, "stream", type});
        }
    }

    /* Runs the main looper until the background tasks and filters have delivered. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds. The condition is checked before
        // each sleep, so one that already holds returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
