/*
 * Tests the fake-call screens in order: IntroducirDatos validates the name and number, CallIn
 * waits the chosen delay, llamada1 rings and vibrates, llamada2 counts the talk time and llamada3
 * closes itself. Each screen is built from the intent made by call. Each hand-off is checked with
 * assertSameCall on the intent that Flow.started returns, so the four extras must travel unchanged
 * through every screen. setUp registers a default ringtone so llamada1's player can start.
 */
package com.eltaria.fake.free;

import static com.eltaria.fake.free.Flow.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

    private static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/1");

    @Before
    public void setUp() {
        // The phone's default ringtone.
        Context app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, RINGTONE.toString());
        // ShadowMediaPlayer needs registered info to prepare this source; here it gets a duration
        // of 30000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RINGTONE), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    private static Intent call(int photoType) {
        // TipoFoto 0 means a built-in drawable sent as FotoElegida, and 1 means a picture whose
        // location is sent as the urlElegida string, as in llamada1ShowsThePhotoFromEachSource.
        return new Intent().putExtra("TipoFoto", photoType).putExtra("FotoElegida", R.drawable.f2)
                .putExtra("Nombre", "Ana").putExtra("Numero", "555 0101");
    }

    private static void assertSameCall(Intent intent) {
        // Matches only intents built from call(0), because TipoFoto is expected to be 0.
        assertEquals(0, intent.getIntExtra("TipoFoto", -1));
        assertEquals(R.drawable.f2, intent.getIntExtra("FotoElegida", -1));
        assertEquals("Ana", intent.getStringExtra("Nombre"));
        assertEquals("555 0101", intent.getStringExtra("Numero"));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void introducirDatosNeedsANameThenANumber() {
        IntroducirDatos datos = Robolectric.buildActivity(IntroducirDatos.class, call(0)).setup().get();
        datos.findViewById(R.id.bNext).performClick();
        // The name is checked before the number: with both fields empty, only the name toast
        // appears.
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        ((EditText) datos.findViewById(R.id.eTNombre)).setText("Ana");
        datos.findViewById(R.id.bNext).performClick();
        assertEquals("Enter a number", ShadowToast.getTextOfLatestToast());
        // Failed validation keeps the screen open.
        assertFalse(datos.isFinishing());
        ((EditText) datos.findViewById(R.id.eTNumero)).setText("555 0101");
        datos.findViewById(R.id.bNext).performClick();
        assertSameCall(Flow.started(CallIn.class));

        // Back on a fresh screen starts Select instead of just closing.
        Robolectric.buildActivity(IntroducirDatos.class, call(0)).setup().get().onBackPressed();
        Flow.started(Select.class);
    }

    @Test
    public void callInRingsAfterTheChosenDelay() throws Exception {
        CallIn callIn = Robolectric.buildActivity(CallIn.class, call(0)).setup().get();
        assertEquals("Ana", text(callIn, R.id.tVNombre));
        assertEquals("555 0101", text(callIn, R.id.tVNumero));
        ImageView photo = (ImageView) callIn.findViewById(R.id.iVFoto);
        assertEquals(R.drawable.f2, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // Wall-clock start, because the delay passes in real time: idleUntil sleeps between looper
        // runs.
        long start = System.currentTimeMillis();
        callIn.findViewById(R.id.b5s).performClick();
        assertEquals("Wait 5 seconds", ShadowToast.getTextOfLatestToast());
        // CallIn finishes as soon as the choice is made and starts the next screen later. The test
        // waits up to 15 s for it and then checks that at least 5000 ms have passed.
        assertTrue(callIn.isFinishing());
        // peekNextStartedActivity leaves the intent queued, so Flow.started can still take it
        // afterwards.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000);
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertSameCall(Flow.started(llamada1.class));
    }

    @Test
    public void llamada1ShowsThePhotoFromEachSource() throws Exception {
        llamada1 fromResource = Robolectric.buildActivity(llamada1.class, call(0)).setup().get();
        assertEquals(R.drawable.f2,
                shadowOf(fromResource.findViewById(R.id.layoutImagenLlamada).getBackground()).getCreatedFromResId());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The same 40x40 PNG bytes serve both sources: they are registered for a content URI
        // through the shadow resolver and also written to a plain file.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri gallery = Uri.parse("content://media/internal/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(gallery, new ByteArrayInputStream(png.toByteArray()));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        // A content URI and a file path must both end up as a BitmapDrawable background; the url
        // is used as the assertion message so a failure names the source.
        for (String url : new String[] {gallery.toString(), file.getPath()}) {
            Intent intent = call(1).putExtra("urlElegida", url);
            llamada1 screen = Robolectric.buildActivity(llamada1.class, intent).setup().get();
            assertTrue(url, screen.findViewById(R.id.layoutImagenLlamada).getBackground() instanceof BitmapDrawable);
        }
    }

    @Test
    public void llamada1RingsAndVibratesUntilAcceptedOrRejected() {
        llamada1 ringing = Robolectric.buildActivity(llamada1.class, call(0)).setup().get();
        assertEquals("Ana", text(ringing, R.id.tVNombreLlamada1));
        assertEquals("555 0101", text(ringing, R.id.tVNumeroLlamada1));
        // llamada1 exposes its MediaPlayer as ringtone, which plays the ringtone from settings.
        // The vibration pattern {0, 500, 1000} with repeat index 0 means no wait, 500 ms on, 1000
        // ms off, looping from the start.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringing.ringtone).getState());
        assertEquals(DataSource.toDataSource(ringing, RINGTONE), shadowOf(ringing.ringtone).getDataSource());
        Vibrator vibrator = (Vibrator) ringing.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[] {0, 500, 1000}, shadowOf(vibrator).getPattern());
        assertEquals(0, shadowOf(vibrator).getRepeat());

        ringing.findViewById(R.id.bAceptarLlamada).performClick();
        assertSameCall(Flow.started(llamada2.class));
        // Accepting starts llamada2 with the same extras, puts the player in the END state that
        // follows release, and stops the vibration.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing.ringtone).getState());
        assertFalse(shadowOf(vibrator).isVibrating());

        llamada1 rejected = Robolectric.buildActivity(llamada1.class, call(0)).setup().get();
        rejected.findViewById(R.id.bRechazarLlamada).performClick();
        assertTrue(rejected.isFinishing());
        // Rejecting only finishes the screen: no screen is started, yet the player and vibrator
        // stop just as they do after accepting.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rejected.ringtone).getState());
        assertFalse(shadowOf(vibrator).isVibrating());

        // Left another way (home, then the system ends it): destroying the screen stops both.
        ActivityController<llamada1> left = Robolectric.buildActivity(llamada1.class, call(0)).setup();
        left.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left.get().ringtone).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void llamada1WithoutARingtoneOnlyVibrates() {
        // With the ringtone setting null, llamada1 creates no player and only vibrates; rejecting
        // still stops the vibration.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE, null);
        llamada1 silent = Robolectric.buildActivity(llamada1.class, call(0)).setup().get();
        Vibrator vibrator = (Vibrator) silent.getSystemService(Context.VIBRATOR_SERVICE);
        assertNull(silent.ringtone);
        assertTrue(shadowOf(vibrator).isVibrating());
        silent.findViewById(R.id.bRechazarLlamada).performClick();
        assertTrue(silent.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void llamada2CountsSecondsUntilEnd() throws Exception {
        llamada2 talking = Robolectric.buildActivity(llamada2.class, call(0)).setup().get();
        assertEquals("Ana", text(talking, R.id.tVNombreLlamada2));
        // The counter shows minutes and seconds as mm:ss; waiting up to 2 s for each of 00:01 and
        // 00:02 shows that it advances second by second.
        idleUntil(() -> "00:01".equals(talking.counter.getText().toString()), 2000);
        idleUntil(() -> "00:02".equals(talking.counter.getText().toString()), 2000);
        talking.findViewById(R.id.bFinalizarLlamada).performClick();
        assertSameCall(Flow.started(llamada3.class));
    }

    @Test
    public void llamada3ClosesItselfAfterOneSecond() throws Exception {
        // The controller is kept so the screen can later be paused and stopped, which sends the
        // analytics stop.
        ActivityController<llamada3> controller = Robolectric.buildActivity(llamada3.class, call(0)).setup();
        llamada3 ended = controller.get();
        assertEquals("Ana", text(ended, R.id.tVNombreLlamada3));
        assertEquals("555 0101", text(ended, R.id.tVNumeroLlamada3));
        // The screen is not finishing right after setup; the 3 s wait leaves room for the
        // one-second close.
        assertFalse(ended.isFinishing());
        idleUntil(ended::isFinishing, 3000);
        controller.pause().stop();
        // Analytics: the screen's start and stop reached the tracker.
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.equals("activityStart " + llamada3.class.getName())));
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.equals("activityStop " + llamada3.class.getName())));
    }
}
