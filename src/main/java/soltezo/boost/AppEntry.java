/*
 * Describes one row of the apps table: Room stores the package name, app name, usage count and
 * game-tray flag, with package and app name together as the primary key. The icon is held only in
 * memory, so entries read back from the database have no icon until setIcon is called.
 */
package soltezo.boost;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

@Entity(tableName = "apps", primaryKeys = {"package_name", "app_name"})
public class AppEntry {
    // package name of app
    @NonNull
    @ColumnInfo(name = "package_name")
    private String packageName;
    // name of app
    @NonNull
    @ColumnInfo(name = "app_name")
    private String appName;

    // app icon object
    @Ignore
    private Drawable icon;
    // number of open app
    @ColumnInfo(name = "number_of_usage")
    private Integer numberOfUsage;
    // Nullable flag with three states; AppListAdapter shows null as off, and findSelectedByPackage
    // skips rows where it is null.
    @ColumnInfo(name = "game_tray_selected")
    private Boolean gameTraySelected;

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Integer getNumberOfUsage() {
        return numberOfUsage;
    }

    public String getPackageName() {
        return packageName;
    }

    // May return null, so callers must check for null before unboxing, as AppListAdapter does.
    public Boolean isGameTraySelected() {
        return gameTraySelected;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setNumberOfUsage(Integer numberOfUsage) {
        this.numberOfUsage = numberOfUsage;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setGameTraySelected(Boolean gameTraySelected) {
        this.gameTraySelected = gameTraySelected;
    }
}
