/*
 * Tests the choice screen: each button and back open their screen, the first choice with ads on
 * opens the rating dialog instead, and that dialog's buttons either open the store page or close.
 * Most cases build a fresh Select, because a choice finishes the screen.
 */
package com.eltaria.fake.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltaria.fake.free.anu.AdUtils;
import com.eltaria.fake.free.anu.activity.ActivityDialogStars;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {

    @Test
    public void choicesAndBackOpenTheirScreens() {
        Select select = Robolectric.setupActivity(Select.class);
        select.findViewById(R.id.bSinFoto).performClick();
        Intent intent = Flow.started(IntroducirDatos.class);
        assertEquals(0, intent.getIntExtra("TipoFoto", -1));
        assertEquals(R.drawable.default_photo, intent.getIntExtra("FotoElegida", -1));
        // Choosing without a photo sends R.drawable.default_photo as a built-in drawable and
        // finishes Select.
        assertTrue(select.isFinishing());

        Robolectric.setupActivity(Select.class).findViewById(R.id.bConFoto).performClick();
        Flow.started(Custom.class);

        Robolectric.setupActivity(Select.class).onBackPressed();
        Flow.started(Inicio.class);
    }

    @Test
    public void firstChoiceWithAdsOpensTheRatingDialogOnce() {
        // TestAppApplication sets this flag to false before every test, so it is set here to reach
        // the ads-on branch.
        AdUtils.adsEnabled = true;
        Select select = Robolectric.setupActivity(Select.class);
        select.findViewById(R.id.bConFoto).performClick();
        Flow.started(ActivityDialogStars.class);
        // The rating dialog leaves Select open, and a second tap on the same Select opens Custom.
        assertFalse(select.isFinishing());
        select.findViewById(R.id.bConFoto).performClick();
        Flow.started(Custom.class);
    }

    @Test
    public void rateOpensTheStorePageAndLaterCloses() throws Exception {
        ActivityDialogStars stars = Robolectric.setupActivity(ActivityDialogStars.class);
        stars.findViewById(R.id.bRate).performClick();
        Intent store = shadowOf(stars).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.eltaria.fake.free", store.getDataString());
        assertTrue(stars.isFinishing());

        ActivityDialogStars later = Robolectric.setupActivity(ActivityDialogStars.class);
        later.findViewById(R.id.bLater).performClick();
        assertTrue(later.isFinishing());
    }
}
