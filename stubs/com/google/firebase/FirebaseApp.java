// Stand-in for the Firebase SDK's app object (not served by any registry). Keeps the
// application context; initializeApp replaces any earlier app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static volatile FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        FirebaseApp created = new FirebaseApp(app != null ? app : context);
        // Always replaces the earlier app, while Firebase returns the default app it already has
        // when initializeApp(Context) is called again.
        instance = created;
        return created;
    }

    public static FirebaseApp getInstance() {
        FirebaseApp app = instance;
        if (app == null) {
            throw new IllegalStateException(
                    "Default FirebaseApp is not initialized. Call FirebaseApp.initializeApp(Context) first.");
        }
        return app;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
