/*
 * Asks the system to kill the background processes of packages found in three places: the running
 * task list, this app's own app tasks, and running processes that have an importance-reason
 * component. It then runs finalization and garbage collection in this app's own process.
 * killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
 */
package soltezo.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class ProcessKiller {
    private static ProcessKiller instance;

    public static ProcessKiller getInstance() {
        if (instance == null) {
            instance = new ProcessKiller();
        }
        return instance;
    }

    public void killBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 100 tasks; on Android 5.0 and later this call returns mainly the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            am.killBackgroundProcesses(taskInfo.topActivity.getPackageName());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getAppTasks lists only this app's own tasks.
            List<ActivityManager.AppTask> runningApps = am.getAppTasks();
            for (ActivityManager.AppTask task : runningApps) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.killBackgroundProcesses(task.getTaskInfo().topActivity.getPackageName());
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : pids) {
            // Processes without an importance-reason component, or whose component has no package
            // name, are skipped.
            if (info.importanceReasonComponent != null && info.importanceReasonComponent.getPackageName() != null) {
                am.killBackgroundProcesses(info.importanceReasonComponent.getPackageName());
            }
        }
        // These calls affect only this app's own heap, not the processes killed above.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
