/*
 * Builds the list of installed non-system apps for the game tray editor and hands it to
 * AppListAdapter together with the shared AppDao. loadUserApps runs once in onCreate, before the
 * adapter exists, so each row's first switch state comes from the stored row at that moment. Apps
 * with no stored row are listed without being inserted; a row is written only when the user
 * changes it.
 */
package soltezo.boost;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's installed apps with their stored game tray selection. AppListAdapter stores each
 * change, and the tray shows the selected apps when it resumes.
 */
public class AddGameActivity extends BoosterActivity implements View.OnClickListener {
    private RecyclerView appRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game);

        findViewById(R.id.backBtn).setOnClickListener(this);
        appRecyclerView = findViewById(R.id.appRecyclerView);
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appRecyclerView.setAdapter(new AppListAdapter(loadUserApps(), this, appDao));
    }

    private List<AppEntry> loadUserApps() {
        PackageManager pm = getPackageManager();
        List<AppEntry> apps = new ArrayList<>();
        // Flags 0 asks the package manager for no extra metadata; label and icon are loaded
        // separately below.
        for (ApplicationInfo appInfo : pm.getInstalledApplications(0)) {
            // FLAG_SYSTEM is a bit in the flags mask, so this keeps only apps without that bit,
            // and preinstalled system apps never appear.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppEntry item = new AppEntry();
                item.setAppName(pm.getApplicationLabel(appInfo).toString());
                item.setPackageName(appInfo.packageName);
                item.setIcon(appInfo.loadIcon(pm));
                // One lookup per installed app. Only the selection is taken from the stored row;
                // the name and icon always come from the package manager.
                AppEntry stored = appDao.findByPackage(appInfo.packageName);
                if (stored != null) {
                    item.setGameTraySelected(stored.isGameTraySelected());
                }
                apps.add(item);
            }
        }
        return apps;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            onBackPressed();
        }
    }
}
