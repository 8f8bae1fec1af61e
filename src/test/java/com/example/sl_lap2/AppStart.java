/*
 * Starts the app the way a launcher would, under Robolectric. It asks the package manager for the
 * launch intent, then builds and sets up the activity that intent names. It prints every visible
 * non-empty text on that screen and clicks skip_btn. Finally it builds and prints whatever
 * activity that click started. Nothing is asserted, so a run reports what the screens show rather
 * than checking it.
 */
package com.example.sl_lap2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.sl_lap2.gradientdemoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: launches the manifest's MAIN/LAUNCHER activity under Robolectric, prints its
 * screen, taps Skip and prints the screen that opens. Not part of the test run; README tells how
 * to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Resolving the class from the launch intent, instead of naming it, follows whichever
        // activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity quote = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        print(quote);
        // Assumes the launch screen has a skip_btn. If the click starts nothing,
        // getNextStartedActivity returns null and the next statement throws.
        quote.findViewById(R.id.skip_btn).performClick();
        Intent next = shadowOf(quote).getNextStartedActivity();
        print(Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text, buttons included, is printed and its children are not searched.
        // Empty TextViews are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
