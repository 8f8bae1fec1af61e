/*
 * Tests MainActivity's menu buttons and the shared breadcrumbs. It tests the rate-us prompt, which
 * is keyed on a first-launch date kept through Utils preferences. It also tests the welcome-video
 * overlay: the buffering message, pause and resume, completion, closing, and the offline retry
 * dialog. The breadcrumb list is static and outlives any one test, so it is emptied before each.
 */
package com.example.sl_lap2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.VideoView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.utility.AppConstants;
import com.example.sl_lap2.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The URL the welcome-video button is expected to stream; its spaces stay percent-encoded.
     */
    private static final String WELCOME_VIDEO = "https://videos.example/v5Appfiles/v5%20welcome%20april%202020.mp4";

    @Before
    public void clearBreadcrumbs() {
        // Without this, titles pushed by an earlier test would remain and break the exact-list
        // checks below.
        AppConstants.bradcumsList.clear();
    }

    /**
     * Clicks the view and returns the intent it started, or null if the click started nothing.
     */
    private static Intent clickAndGetStarted(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuButtonsOpenTheirScreensAndPushTheirTitles() {
        // Kept as a controller so that the same activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        Intent read = clickAndGetStarted(activity, R.id.read_txt);
        assertEquals(BaseActivity.class.getName(), read.getComponent().getClassName());
        // Each menu button passes its own id: 4 for read, 1 for explore and 3 for meditate.
        assertEquals(4, read.getIntExtra(AppConstants.MENUID_KEY, 0));
        assertEquals(1, clickAndGetStarted(activity, R.id.explore_txt).getIntExtra(AppConstants.MENUID_KEY, 0));
        assertEquals(3, clickAndGetStarted(activity, R.id.meditate_txt).getIntExtra(AppConstants.MENUID_KEY, 0));
        // Titles are appended in click order, so the list works as a stack of opened menus.
        assertEquals(Arrays.asList("READ", "EXPLORE", "MEDITATE NOW"), AppConstants.bradcumsList);

        // Coming back to the main screen pops the title that the last menu pushed.
        controller.pause().resume();
        // One pause and resume, which is what the activity sees on returning to the front, removes
        // exactly one title, "MEDITATE NOW".
        assertEquals(Arrays.asList("READ", "EXPLORE"), AppConstants.bradcumsList);

        assertEquals(ChallengeWebViewActivity.class.getName(),
                clickAndGetStarted(activity, R.id.challenge_txt).getComponent().getClassName());
        assertEquals(SideMenuActivity.class.getName(),
                clickAndGetStarted(activity, R.id.nav_btn).getComponent().getClassName());
    }

    /**
     * Formats the day that lies the given number of days back, in the dd/MM/yyyy form the activity
     * is expected to store. 86400000 is the milliseconds in a day. The long literal keeps the
     * product from overflowing int: 25 days is 2160000000 ms, past int's limit of 2147483647.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void rateUsShowsOnceOnTheFirstLaunchFifteenOrMoreDaysAfterTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first launch stores today's date as the first-launch date.
        assertEquals(MainActivity.getCurrentDate(), Utils.getString(context, "first_launch_date"));
        // 14 days is below the 15-day mark, so no dialog appears.
        Utils.putString(context, "first_launch_date", daysAgo(14));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // 20 days qualifies, so the prompt shows on this launch.
        Utils.putString(context, "first_launch_date", daysAgo(20));
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());
        // close_tv on the prompt closes it and opens a second dialog, which has ok_tv but no
        // close_tv.
        rateUs.findViewById(R.id.close_tv).performClick();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertFalse(rateUs.isShowing());
        assertTrue(thanks != rateUs && thanks.isShowing() && thanks.findViewById(R.id.close_tv) == null);
        thanks.findViewById(R.id.ok_tv).performClick();
        assertFalse(thanks.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup();
        // A launch after the prompt was answered adds no dialog; the count stays at the two
        // already shown.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateUsOkOpensTheStoreOrToastsWithoutOne() {
        Context context = RuntimeEnvironment.getApplication();
        // Writing the keys directly reaches the prompt without earlier launches; is_first_launch
        // and first_launch_date are the keys the activity is expected to read.
        Utils.putBoolean(context, "is_first_launch", true);
        Utils.putString(context, "first_launch_date", daysAgo(16));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // ok_tv is expected to start a view intent on the market scheme for this app's package
        // name.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Writes show_dialog as false before the next launch; the prompt then shows again.
        Utils.putBoolean(context, "show_dialog", false);
        // checkActivities(true) makes startActivity throw when no activity can handle the intent,
        // as on a device with no store app. The activity is expected to catch this and show a
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // The toast text must match exactly, leading space included.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void welcomeVideoStreamsInTheOverlayAndCloseHidesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // web_link_tv opens the overlay and starts streaming the welcome video.
        activity.findViewById(R.id.web_link_tv).performClick();
        View overlay = activity.findViewById(R.id.video_rl);
        View buffering = activity.findViewById(R.id.buffering_msg);
        VideoView videoView = activity.findViewById(R.id.html_video_view);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(WELCOME_VIDEO, shadowOf(videoView).getVideoURIString());
        assertEquals(View.VISIBLE, buffering.getVisibility());
        // After 2.6 s the blinking buffering message is in its invisible phase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.INVISIBLE, buffering.getVisibility());

        // Robolectric never prepares media itself, so the prepared callback is fired by hand. It
        // hides the buffering message for good and starts playback.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, buffering.getVisibility());
        assertTrue(videoView.isPlaying());
        // Once playing, the buffering message stops blinking: nothing is due before the 50 s fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Requires the next queued main-looper task to be more than 1.4 s away; a pending blink
        // would be due sooner than that.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis() + 1400);
        // Leaving the app stops the video; coming back streams it again in the open overlay.
        controller.pause();
        // Pausing is expected to stop playback.
        assertFalse(videoView.isPlaying());
        controller.resume();
        // Resuming streams again, and the buffering message is back until the next prepared
        // callback.
        assertEquals(View.VISIBLE, buffering.getVisibility());
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());
        // The end of the video hides the overlay and leaves the main screen open.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.web_link_tv).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // close_btn hides the overlay and stops the video.
        activity.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void offlineWelcomeVideoWaitsBehindTheNoConnectionDialog() {
        // Reuses the connectivity helper from ChallengeWebViewActivityTest.
        ChallengeWebViewActivityTest.setOnline(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.web_link_tv).performClick();
        VideoView videoView = activity.findViewById(R.id.html_video_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A retry while offline leaves the dialog up and sets no video source.
        dialog.findViewById(R.id.btn_tv).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(videoView).getVideoURIString());

        ChallengeWebViewActivityTest.setOnline(true);
        // Once online, a retry dismisses the dialog and starts the same stream.
        dialog.findViewById(R.id.btn_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(WELCOME_VIDEO, shadowOf(videoView).getVideoURIString());
    }
}
