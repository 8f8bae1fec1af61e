/*
 * Checks the splash screen under Robolectric. It shows a quote with its matching author and fills
 * the static menu, list and page data. It leaves for MainActivity once, either on skip or after an
 * eight-second wait that the pause button can hold. Time is advanced by idling the main looper for
 * set durations. getNextStartedActivity reads and removes the queued intent, so a null result
 * afterwards means no further start.
 */
package com.example.sl_lap2.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.utility.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuoteActivityTest {

    @Test
    public void showsPairedQuoteLoadsMenuDataAndSkipOpensMain() {
        QuoteActivity activity = Robolectric.buildActivity(QuoteActivity.class).setup().get();
        List<String> quotes = Arrays.asList(activity.getResources().getStringArray(R.array.quote));
        String[] authors = activity.getResources().getStringArray(R.array.author_quote);
        // Quotes and authors are parallel arrays, so the shown quote's index picks the author that
        // must appear with it. A quote missing from the array gives -1.
        int index = quotes.indexOf(((TextView) activity.findViewById(R.id.quote_text)).getText().toString());
        assertTrue(index >= 0);
        assertEquals(authors[index], ((TextView) activity.findViewById(R.id.author_text)).getText().toString());
        // These are the lists the menu tests rely on after building this activity.
        assertFalse(AppConstants.menuDetails.isEmpty());
        assertFalse(AppConstants.listDetails.isEmpty());
        assertFalse(AppConstants.urlDetails.isEmpty());

        activity.findViewById(R.id.skip_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The pending 8 s jump was removed, so MainActivity is not opened a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Nine seconds passes the eight-second mark, so a timer still pending would have queued a
        // second start here.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pauseHoldsTheSplashAndResumeWaitsEightSecondsAgain() {
        ActivityController<QuoteActivity> controller = Robolectric.buildActivity(QuoteActivity.class).setup();
        QuoteActivity activity = controller.get();
        TextView pause = activity.findViewById(R.id.pause_btn);
        // Pausing swaps the label to the resume text and holds the timer, so twenty seconds start
        // nothing.
        pause.performClick();
        assertEquals(activity.getString(R.string.resume_txt), pause.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Leaving the app and coming back keeps the splash paused.
        controller.pause().stop().restart().start().resume();
        // The stop and restart above must not restart the timer behind the paused label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Resuming starts a full new eight-second wait. At 7.9 s nothing has started, 0.2 s more
        // crosses 8 s and starts MainActivity, and twenty further seconds bring no second start.
        pause.performClick();
        assertEquals(activity.getString(R.string.pause_txt), pause.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
