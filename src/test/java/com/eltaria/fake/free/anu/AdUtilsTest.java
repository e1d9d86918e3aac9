/*
 * Tests AdUtils' static helpers against Robolectric's shadowed system services: network
 * availability with and without Wi-Fi-only mode, conversion of a JSON array to a typed array, and
 * the foreground and launcher package lookups. Network state is set by replacing the
 * ConnectivityManager's active NetworkInfo, and the running processes through the ActivityManager
 * shadow.
 */
package com.eltaria.fake.free.anu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void network(NetworkInfo info) {
        // Passing null leaves no active network, as when the device is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void isNetworkAvailableHonoursWifiOnlyMode() {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A connected mobile network counts only when the second argument is false; true requires
        // Wi-Fi.
        assertTrue(AdUtils.isNetworkAvailable(app, false));
        assertFalse(AdUtils.isNetworkAvailable(app, true));
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AdUtils.isNetworkAvailable(app, true));
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected Wi-Fi network fails even without the Wi-Fi-only restriction, and no
        // active network at all fails too.
        assertFalse(AdUtils.isNetworkAvailable(app, false));
        network(null);
        assertFalse(AdUtils.isNetworkAvailable(app, false));
    }

    @Test
    public void toTypedArrayCopiesIntoTheGivenType() throws Exception {
        String[] names = AdUtils.toTypedArray(new JSONArray("[\"AdMob\",\"Tappx\"]"), String.class);
        assertArrayEquals(new String[] {"AdMob", "Tappx"}, names);
        // The runtime class is String[], not Object[], so the result can be used as that type;
        // null input gives null, not an empty array.
        assertEquals(String[].class, names.getClass());
        assertNull(AdUtils.toTypedArray(null, String.class));
    }

    @Test
    public void foregroundAndLauncherPackages() {
        // Before any processes are set, the default list reports this app's package as foreground.
        assertEquals("com.eltaria.fake.free", AdUtils.getForegroundPackage(app));
        // The foreground process is the one that counts, not the first listed.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo("com.eltaria.fake.free", 1, null);
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.other", 2, null);
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // own comes first but is cached, while other comes second with IMPORTANCE_FOREGROUND, so
        // other is returned.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(own, other));
        assertEquals("com.example.other", AdUtils.getForegroundPackage(app));
        assertTrue(AdUtils.isLauncherPackage(app, "com.eltaria.fake.free"));
        assertFalse(AdUtils.isLauncherPackage(app, "com.example.other"));
    }
}
