/*
 * Robolectric tests of the ad path across screens. Each test launches Inicio, waits for its
 * loading dialog to close, and then checks the ad flag, the banner children, the dialogs shown and
 * the next screen started. Dialog counts come from ShadowDialog's list of shown dialogs, so the
 * later checks compare against a count taken before a step. An ad view is recognised by the text
 * of its first child.
 */
package com.eltaria.fake.free;

import static com.eltaria.fake.free.Flow.idleUntil;
import static com.eltaria.fake.free.Flow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaria.fake.free.anu.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs Inicio through the full lifecycle and checks that its loading dialog is up with its
     * message. It then pumps the main looper for up to ten seconds of real time until that dialog
     * is gone, so each test starts only after loading has ended.
     */
    private static Inicio launch() throws InterruptedException {
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        assertEquals("Loading...", shadowOf(inicio.loadingDialog).getMessage());
        assertTrue(ShadowDialog.getShownDialogs().contains(inicio.loadingDialog));
        idleUntil(() -> !inicio.loadingDialog.isShowing(), 10000);
        return inicio;
    }

    private static String text(Dialog dialog) {
        // Takes the text from the first child of the dialog's content view. This only holds for
        // dialogs whose first content child is a TextView; for any other dialog the cast throws.
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void launchLoadsTheAdShowsTheBannerAndStartOpensSelect() throws Exception {
        Inicio inicio = launch();
        // The first log line under this tag records the connect request together with the app's
        // package name.
        assertEquals("requestTapjoyConnect YOUR_TAPJOY_APP_ID for com.eltaria.fake.free",
                ShadowLog.getLogsForTag("TapjoyConnect").get(0).msg);
        assertTrue(AdUtils.adsEnabled);
        assertEquals("Ad AdMob", ((TextView) inicio.banner.getChildAt(0)).getText().toString());
        inicio.findViewById(R.id.bStart).performClick();
        // Start finishes Inicio, and Flow.started then checks that the last started intent opens
        // Select.
        assertTrue(inicio.isFinishing());
        Flow.started(Select.class);
    }

    @Test
    public void backShowsTheAdThenAsksToExit() throws Exception {
        Inicio inicio = launch();
        inicio.onBackPressed();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Back shows two dialogs, the ad and then the exit question, so the ad is read at size
        // minus two.
        assertEquals("Ad AdMob", text(shown.get(shown.size() - 2)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Exit?", shadowOf(exit).getMessage());
        // The negative button only dismisses the question and Inicio keeps running; a second back
        // press asks again, and its positive button finishes the screen.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> !exit.isShowing(), 1000);
        assertFalse(inicio.isFinishing());
        inicio.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(inicio::isFinishing, 1000);
    }

    @Test
    public void everyOtherScreenShowsTheFullScreenAd() throws Exception {
        launch().findViewById(R.id.bStart).performClick();
        // Dialog count before Select opens: Select adds one full-screen ad, giving dialogs + 1.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Select select = next(Select.class);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("Ad AdMob", text(ShadowDialog.getLatestDialog()));
        assertEquals(1, select.banner.getChildCount());
        // With primeraV set to false, the tap opens IntroducirDatos directly. SelectTest shows
        // that the first tap otherwise opens the rating dialog.
        select.prefs.edit().putBoolean("primeraV", false).commit();
        select.findViewById(R.id.bSinFoto).performClick();
        IntroducirDatos datos = next(IntroducirDatos.class);
        // IntroducirDatos adds no ad, so the count stays at dialogs + 1. CallIn then adds one,
        // giving dialogs + 2, so the full-screen ad appears on every other screen.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ((EditText) datos.findViewById(R.id.eTNombre)).setText("Ana");
        ((EditText) datos.findViewById(R.id.eTNumero)).setText("555");
        datos.findViewById(R.id.bNext).performClick();
        next(CallIn.class);
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineNoAdBannerOrRatingDialogShows() throws Exception {
        // With no active network, Inicio leaves ads disabled, so no banner view is added and no ad
        // dialog appears.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Inicio inicio = launch();
        assertFalse(AdUtils.adsEnabled);
        assertEquals(0, inicio.banner.getChildCount());
        inicio.findViewById(R.id.bStart).performClick();
        Select select = next(Select.class);
        assertEquals(0, select.banner.getChildCount());
        // The one shown dialog is Inicio's loading dialog. With ads off, the first choice skips
        // the rating dialog and opens Custom.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        select.findViewById(R.id.bConFoto).performClick();
        Flow.started(com.eltaria.fake.free.Custom.class);
    }
}
