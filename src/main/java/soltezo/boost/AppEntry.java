package soltezo.boost;

import android.graphics.drawable.Drawable;

/**
 * One row of the apps table. The icon is kept only in memory; inserts bind just the other four
 * fields.
 */
public class AppEntry {
    // package name of app
    private String packageName;
    // name of app
    private String appName;

    // app icon object
    private Drawable icon;
    // number of open app
    private Integer numberOfUsage;
    /**
     * Null means unset. It is stored as NULL and shown as off in the app list.
     */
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
