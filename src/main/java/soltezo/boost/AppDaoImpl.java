/*
 * Reads and writes rows of the apps table through Room, where each AppEntry maps to one row keyed
 * by package name and app name together. Inserts go through one prepared INSERT OR REPLACE
 * adapter. Lookups bind the package name into a pooled RoomSQLiteQuery and copy the first cursor
 * row into a new AppEntry. The selection update reuses one shared UPDATE statement. Boolean flags
 * are stored as the integers 1 and 0, and null is kept as SQL NULL both when writing and when
 * reading.
 */
package soltezo.boost;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Implementation of AppDao over the apps table. Each write runs between beginTransaction() and
 * endTransaction().
 */
@SuppressWarnings("unchecked")
public final class AppDaoImpl implements AppDao {
    /**
     * Database that every statement and transaction in this class runs against; set once by the
     * constructor and shared by all methods.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by insert and insertAll, so both write through the
     * same INSERT OR REPLACE statement.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAppEntry;

    /**
     * Shared UPDATE for game_tray_selected; acquire and release in updateGameTraySelected hand out
     * and return its compiled statement, so repeated calls can reuse it instead of compiling it
     * again.
     */
    private final SharedSQLiteStatement __updateSelectedStatement;

    public AppDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppEntry = new EntityInsertionAdapter<AppEntry>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE matters because package_name and app_name form the primary key:
                // writing an entry whose pair already exists replaces that row instead of failing.
                // For example, inserting the same package and name again with a new usage count
                // overwrites the old count.
                return "INSERT OR REPLACE INTO `apps`(`package_name`,`app_name`,`number_of_usage`,`game_tray_selected`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntry value) {
                if (value.getPackageName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPackageName());
                }
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }
                if (value.getNumberOfUsage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getNumberOfUsage());
                }
                final Integer _tmp;
                // Converts Boolean to integer: true becomes 1, false becomes 0, and null stays
                // null, so the column is written as NULL rather than as false.
                _tmp = value.isGameTraySelected() == null ? null : (value.isGameTraySelected() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<AppEntry>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apps` WHERE `package_name` = ? AND `app_name` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AppEntry value) {
                // Never used: this adapter is created and dropped.
            }
        };
        new EntityDeletionOrUpdateAdapter<AppEntry>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `apps` SET `package_name` = ?,`app_name` = ?,`number_of_usage` = ?,`game_tray_selected` = ? WHERE `package_name` = ? AND `app_name` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AppEntry value) {
                // Never used: this adapter is created and dropped.
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE apps SET number_of_usage =? WHERE package_name =?";
            }
        };
        this.__updateSelectedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE apps SET game_tray_selected =? WHERE package_name =?";
                return _query;
            }
        };
    }

    @Override
    public void insert(AppEntry entry) {
        // setTransactionSuccessful() is reached only when the insert returns normally. endTransaction()
        // runs on every path.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppEntry.insert(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<AppEntry> entries) {
        __db.beginTransaction();
        try {
            // All entries go in one transaction, so if any of them fails, endTransaction runs
            // without the success mark and the whole list is rolled back.
            __insertionAdapterOfAppEntry.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AppEntry findByPackage(String packageName) {
        // There is no ORDER BY. When several rows share this package name and differ only in
        // app_name, LIMIT 1 returns whichever row SQLite yields first.
        final String _sql = "SELECT * FROM apps WHERE package_name =? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null package binds NULL, and package_name = NULL is never true in SQL, so the lookup
        // finds nothing and returns null.
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once before any reading. A result that lacks
            // any of these columns throws instead of reading the wrong column.
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
            final int _cursorIndexOfNumberOfUsage = _cursor.getColumnIndexOrThrow("number_of_usage");
            final int _cursorIndexOfGameTraySelected = _cursor.getColumnIndexOrThrow("game_tray_selected");
            final AppEntry _result;
            // moveToFirst is false on an empty result, which is how a missing package turns into a
            // null return.
            if(_cursor.moveToFirst()) {
                _result = new AppEntry();
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _result.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _result.setAppName(_tmpAppName);
                final Integer _tmpNumberOfUsage;
                if (_cursor.isNull(_cursorIndexOfNumberOfUsage)) {
                    _tmpNumberOfUsage = null;
                } else {
                    _tmpNumberOfUsage = _cursor.getInt(_cursorIndexOfNumberOfUsage);
                }
                _result.setNumberOfUsage(_tmpNumberOfUsage);
                final Boolean _tmpGameTraySelected;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfGameTraySelected)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfGameTraySelected);
                }
                // Any nonzero stored value reads as true, 0 reads as false and NULL reads as null;
                // for example, a stored 1 gives true.
                _tmpGameTraySelected = _tmp == null ? null : _tmp != 0;
                _result.setGameTraySelected(_tmpGameTraySelected);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including exceptions from the column lookups, so the cursor is
            // closed and the pooled query is handed back for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AppEntry findSelectedByPackage(String packageName) {
        // Differs from findByPackage only in this filter. Rows whose flag is 0 or NULL are
        // skipped, so an unselected app, or one whose flag was never set, gives null just like an
        // absent one.
        final String _sql = "SELECT * FROM apps WHERE package_name =? AND game_tray_selected = 1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
            final int _cursorIndexOfNumberOfUsage = _cursor.getColumnIndexOrThrow("number_of_usage");
            final int _cursorIndexOfGameTraySelected = _cursor.getColumnIndexOrThrow("game_tray_selected");
            final AppEntry _result;
            if(_cursor.moveToFirst()) {
                _result = new AppEntry();
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _result.setPackageName(_tmpPackageName);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _result.setAppName(_tmpAppName);
                final Integer _tmpNumberOfUsage;
                if (_cursor.isNull(_cursorIndexOfNumberOfUsage)) {
                    _tmpNumberOfUsage = null;
                } else {
                    _tmpNumberOfUsage = _cursor.getInt(_cursorIndexOfNumberOfUsage);
                }
                _result.setNumberOfUsage(_tmpNumberOfUsage);
                final Boolean _tmpGameTraySelected;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfGameTraySelected)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfGameTraySelected);
                }
                _tmpGameTraySelected = _tmp == null ? null : _tmp != 0;
                _result.setGameTraySelected(_tmpGameTraySelected);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateGameTraySelected(String packageName, Boolean selected) {
        // The statement obtained here is passed back to release in the finally block on every path.
        final SupportSQLiteStatement _stmt = __updateSelectedStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            final Integer _tmp;
            // Same encoding as insert: true is 1, false is 0, and null is written as NULL, which
            // findSelectedByPackage then treats as not selected.
            _tmp = selected == null ? null : (selected ? 1 : 0);
            if (_tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp);
            }
            _argIndex = 2;
            if (packageName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, packageName);
            }
            // Changes every row with this package name, whatever its app_name. If no row matches,
            // nothing is written and no row is created, which is why AppListAdapter inserts the
            // entry instead when findByPackage finds none. The count of changed rows is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released, so the shared statement is
            // handed back only after the update has been committed or rolled back.
            __db.endTransaction();
            __updateSelectedStatement.release(_stmt);
        }
    }
}
