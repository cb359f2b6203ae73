// Stand-in for the Firebase Remote Config client (not served by any registry). There is no
// server: values come from the defaults XML resource, and fetchAndActivate returns a failed Task.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** One instance per FirebaseApp; a re-initialized app gets a new one. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /** No server here: the fetch settings change nothing. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Replaces the defaults with those of an XML resource:
     * <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap> */
    public void setDefaults(int xmlResourceId) {
        XmlResourceParser parser = app.getApplicationContext().getResources().getXml(xmlResourceId);
        Map<String, String> parsed;
        try {
            parsed = parseDefaults(parser);
        } catch (XmlPullParserException | IOException e) {
            // Throws on an unreadable defaults resource, while Firebase's defaults parser logs the
            // error and keeps the entries read up to that point.
            throw new IllegalArgumentException("Cannot read remote config defaults", e);
        } finally {
            parser.close();
        }
        synchronized (values) {
            values.clear();
            values.putAll(parsed);
        }
    }

    private static Map<String, String> parseDefaults(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        Map<String, String> parsed = new HashMap<>();
        String tag = null;
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
                if ("entry".equals(tag)) {
                    key = null;
                    value = null;
                }
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(tag)) {
                    key = key == null ? parser.getText() : key + parser.getText();
                } else if ("value".equals(tag)) {
                    value = value == null ? parser.getText() : value + parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName()) && key != null) {
                    parsed.put(key.trim(), value != null ? value : "");
                }
                tag = null;
            }
        }
        return parsed;
    }

    /** No server is available, so this is a Task that has already failed; defaults stay in use. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new Exception("Remote config server not available"));
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value != null ? value : "";
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
