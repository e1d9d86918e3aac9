/*
 * Checks under Robolectric that startup registers the current installation with a Parse server,
 * and that the server then holds the expected channels and GMT offset. Each test waits for the
 * "registrado correctamente" log line as the sign that registration is done. It then reads the
 * installation back over Parse's REST API, using the master key from the parse.masterKey system
 * property.
 */
package com.eltaria.fake.free.anu;

import static com.eltaria.fake.free.Flow.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltaria.fake.free.TestAppApplication;
import com.parse.ParseInstallation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Push registration against the local Parse server that .ci/parse-server.sh starts. */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    /**
     * Counts log lines rather than registrations, so a second registration shows as 2; that is why
     * the tests expect exactly 1.
     */
    private static long registered() {
        return ShadowLog.getLogsForTag("adv").stream().filter(l -> l.msg.equals("registrado correctamente")).count();
    }

    /** The installation as the server holds it, read with the master key. */
    private static JSONObject onServer(String installationId) throws Exception {
        String where = URLEncoder.encode("{\"installationId\":\"" + installationId + "\"}", "UTF-8");
        HttpURLConnection http = (HttpURLConnection) new URL(TestAppApplication.SERVER + "installations?where=" + where).openConnection();
        http.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        http.setRequestProperty("X-Parse-Master-Key", System.getProperty("parse.masterKey"));
        try (InputStream in = http.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only the first match is used, and an empty results array makes getJSONObject(0)
            // throw, which fails the test.
            return new JSONObject(body).getJSONArray("results").getJSONObject(0);
        }
    }

    @Test
    public void subscribesToTheLanguageChannelWithTheGmtOffset() throws Exception {
        idleUntil(() -> registered() == 1, 30000);
        JSONObject installation = onServer(ParseInstallation.getCurrentInstallation().getInstallationId());
        // Compares the serialized JSON text, so exactly one channel, en, is expected and nothing
        // else.
        assertEquals("[\"en\"]", installation.getJSONArray("channels").toString());
        // The "ZZZ" pattern gives the JVM's current offset in RFC 822 form, for example +0900 for
        // UTC+9.
        assertEquals(new SimpleDateFormat("ZZZ").format(new Date()), installation.getString("GMT"));
    }

    @Test
    public void keepsAnEarlierGmtAndChannels() throws Exception {
        idleUntil(() -> registered() == 1, 30000);
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("GMT", "+0900");
        installation.put("channels", Arrays.asList("fr"));
        installation.save();

        // Running onCreate again acts as a restart, and it must leave the saved GMT and channels
        // unchanged.
        RuntimeEnvironment.getApplication().onCreate();
        installation = ParseInstallation.getCurrentInstallation();
        assertEquals("+0900", installation.getString("GMT"));
        assertEquals(Arrays.asList("fr"), installation.getList("channels"));
        // Gives any registration that the second onCreate posted time to run, so that the count
        // below would catch it.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, registered());
        assertEquals("+0900", onServer(installation.getInstallationId()).getString("GMT"));
    }
}
