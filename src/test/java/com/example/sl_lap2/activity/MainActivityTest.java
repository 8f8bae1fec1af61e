package com.example.sl_lap2.activity;

import android.content.Intent;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.utility.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void clearBreadcrumbs() {
        AppConstants.bradcumsList.clear();
    }

    private static Intent clickAndGetStarted(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuButtonsOpenTheirScreensAndPushTheirTitles() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        Intent read = clickAndGetStarted(activity, R.id.read_txt);
        assertEquals(BaseActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(4, read.getIntExtra(AppConstants.MENUID_KEY, 0));
        assertEquals(1, clickAndGetStarted(activity, R.id.explore_txt).getIntExtra(AppConstants.MENUID_KEY, 0));
        assertEquals(3, clickAndGetStarted(activity, R.id.meditate_txt).getIntExtra(AppConstants.MENUID_KEY, 0));
        assertEquals(Arrays.asList("READ", "EXPLORE", "MEDITATE NOW"), AppConstants.bradcumsList);

        // Coming back to the main screen pops the title that the last menu pushed.
        controller.pause().resume();
        assertEquals(Arrays.asList("READ", "EXPLORE"), AppConstants.bradcumsList);

        assertEquals(ChallengeWebViewActivity.class.getName(),
                clickAndGetStarted(activity, R.id.challenge_txt).getComponent().getClassName());
        assertEquals(SideMenuActivity.class.getName(),
                clickAndGetStarted(activity, R.id.nav_btn).getComponent().getClassName());
    }
}
