/*
 * Drives the more-apps screen under Robolectric against the in-process Firebase database. store
 * writes app entries under root/apps, and each test then builds the activity with setup() and
 * checks the list rows, the progress bar and message visibility, the link opened on a tap, and the
 * toasts.
 */
package com.beldelor.twilight;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelor.twilight.more_apps.MoreAppsActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MoreAppsActivityTest extends HostTest {

    /**
     * Writes one entry of name, icon and playStoreUrl under root/apps/<key>. The icon is an
     * android.resource URI for the app's own launcher mipmap, so the row's image comes from the
     * package itself.
     */
    private static void store(String key, String name, String url) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("name", name);
        entry.put("icon", "android.resource://com.beldelor.twilight/" + R.mipmap.ic_launcher);
        entry.put("playStoreUrl", url);
        FirebaseDatabase.getInstance().getReference("root/apps/" + key).setValue(entry);
    }

    @Test
    public void storedAppsAreListedAndATapOpensTheStore() {
        store("a", "Lamp", "https://play.google.com/store/apps/details?id=example.lamp");
        store("b", "Clock", "https://play.google.com/store/apps/details?id=example.clock");
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.listview);
        // Two entries give a count of 2. Row 0 is Lamp because the in-process database keeps
        // children in the order they were written, and key a was written first.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lamp", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.internetConnectionText).getVisibility());
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.lamp", open.getDataString());
        // With nothing on the device to open the link, the tap says so and the screen stays.
        shadowOf(app).checkActivities(true);
        list.performItemClick(row, 0, 0);
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMessageShowsWithNoAppsStoredAndOffline() {
        MoreAppsActivity empty = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.internetConnectionText).getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.progressBar).getVisibility());

        store("a", "Lamp", "https://play.google.com/store/apps/details?id=example.lamp");
        // An entry is stored before the offline build. The null adapter and the visible message
        // then show that the missing network decides the screen, not an empty list.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MoreAppsActivity offline = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.internetConnectionText).getVisibility());
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.progressBar).getVisibility());
        assertNull(((ListView) offline.findViewById(R.id.listview)).getAdapter());
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }
}
