/*
 * Tests the first start. SplashActivity shows the consent dialog and starts nothing until the
 * entry button is pressed. Leaving during the countdown must open nothing later, and accepting
 * leads to MainActivity with four tabs. The tests use AppTestBase's looper helpers and
 * launchToMain, and they read started activities through each activity's Robolectric shadow.
 */
package com.calrivan.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrivan.gaokao.ui.MainActivity;
import com.calrivan.gaokao.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J1 and J2: the first start asks for consent, then the main screen opens with its four tabs. */
public class StartToMainTest extends AppTestBase {

    @Test
    public void firstStartShowsTheAgreementUntilAccepted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement dialog appears during setup, so right afterwards it is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_agreement)).getText().toString();
        assertTrue(text.contains("《服务协议》"));
        // nothing is checked or started before consent
        waitUntil(() -> true);
        assertEquals(null, org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Pressing the entry button accepts the agreement, which leads to the countdown shown in
        // tv_time.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_entry).performClick();
        waitUntil(() -> splash.findViewById(R.id.tv_time).isShown());
        splash.finish();
        // Finishing and then destroying the splash stands in for leaving it. Idling for 4 s
        // afterwards lets any delayed start fire.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingLeadsToMainWithFourTabs() throws Exception {
        MainActivity main = launchToMain();
        ViewPager pager = main.findViewById(R.id.vp_content);
        // The adapter holds one page per tab.
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.ll_home, R.id.ll_news, R.id.rl_aspiration, R.id.ll_user};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            waitUntil(() -> true);
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem returns the page the adapter already holds for position i, and that
            // page must have its view once its tab is shown.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertNotNull(page.getView());
        }
    }
}
