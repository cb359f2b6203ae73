package soltezo.boost;

import java.util.List;

public interface AppDao {
    void insert(AppEntry entry);

    void insertAll(List<AppEntry> entries);

    AppEntry findByPackage(String packageName);

    // only finds the app when it is selected for the game tray
    AppEntry findSelectedByPackage(String packageName);

    /**
     * A null selected value writes NULL into the column.
     */
    void updateGameTraySelected(String packageName, Boolean selected);
}
