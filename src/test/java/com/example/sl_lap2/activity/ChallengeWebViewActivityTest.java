/*
 * Checks ChallengeWebViewActivity under Robolectric in two situations. Online, it loads one fixed
 * page behind a progress dialog that the page-finished callback dismisses. Its nav, back and logo
 * buttons lead to the side menu, to finishing, and to the main screen with cleared breadcrumbs.
 * Offline, it shows a retry dialog that loads the page only when a retry finds a connection.
 * Closing that dialog also hides the spinner beneath it.
 */
package com.example.sl_lap2.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.utility.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengeWebViewActivityTest {

    /**
     * The only page the activity is expected to load.
     */
    private static final String PAGE = "https://linktr.ee/samplecreator";

    /**
     * Replaces the shadow connectivity manager's active network: a connected Wi-Fi network when
     * online, or none otherwise, which Utils.hasInternetConnection reads as offline. It is
     * package-visible so MainActivityTest can reuse it.
     */
    static void setOnline(boolean online) {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments in order: detailed state, network type, subtype 0, available flag, and state.
        shadowOf(connectivityManager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void loadsThePageUnderTheProgressDialogAndItsButtonsLeave() {
        // setup drives the activity through create, start and resume, so its dialogs already
        // exist.
        ChallengeWebViewActivity activity = Robolectric.buildActivity(ChallengeWebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(PAGE, shadowWebView.getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Robolectric does not really load pages, so the finish callback is fired by hand to end
        // the wait.
        shadowWebView.getWebViewClient().onPageFinished(webView, PAGE);
        assertFalse(progress.isShowing());

        activity.findViewById(R.id.nav_btn).performClick();
        assertEquals(SideMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());

        // Seeds a title so that the logo click can be seen to empty the shared list.
        AppConstants.bradcumsList.add("EXPLORE");
        ChallengeWebViewActivity other = Robolectric.buildActivity(ChallengeWebViewActivity.class).setup().get();
        other.findViewById(R.id.logo_iv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppConstants.bradcumsList.isEmpty());
        assertTrue(other.isFinishing());
    }

    @Test
    public void offlineShowsTheRetryDialogThatLoadsOnlyOnceOnline() {
        setOnline(false);
        ChallengeWebViewActivity activity = Robolectric.buildActivity(ChallengeWebViewActivity.class).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        // A retry while still offline keeps the dialog up and loads nothing.
        retry.findViewById(R.id.btn_tv).performClick();
        assertTrue(retry.isShowing());
        assertNull(webView.getLastLoadedUrl());

        setOnline(true);
        retry.findViewById(R.id.btn_tv).performClick();
        assertFalse(retry.isShowing());
        assertEquals(PAGE, webView.getLastLoadedUrl());

        setOnline(false);
        ChallengeWebViewActivity closed = Robolectric.buildActivity(ChallengeWebViewActivity.class).setup().get();
        Dialog closedRetry = ShadowDialog.getLatestDialog();
        // Closing instead of retrying leaves the page unloaded.
        closedRetry.findViewById(R.id.close_iv).performClick();
        assertFalse(closedRetry.isShowing());
        // The spinner shown under it goes too, so the screen's buttons can be reached.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The spinner is expected to be the dialog shown just before the retry dialog, hence the
        // second-to-last entry in the shown list.
        assertFalse(shown.get(shown.size() - 2).isShowing());
        assertNull(shadowOf((WebView) closed.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
