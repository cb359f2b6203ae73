/*
 * Holds the single Room database behind the apps table and hands out DAOs over it. getInstance is
 * synchronized, so two threads can't both build a database on first use.
 */
package soltezo.boost;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The Room database of the apps table. One database is shared by the whole app.
 */
@Database(entities = {AppEntry.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        // The application context is passed so the cached instance never holds on to the first
        // caller's activity.
        if (instance == null) {
            // AppListAdapter reads and writes the table from its switch listener, on the main
            // thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "apps.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public AppDao appInfoDao() {
        // Each call builds a new AppDaoImpl over the same database, so every caller gets its own
        // DAO while all of them see the same table.
        return new AppDaoImpl(this);
    }
}
