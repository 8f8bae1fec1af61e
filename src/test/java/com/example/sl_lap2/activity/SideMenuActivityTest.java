/*
 * Checks the side menu under Robolectric. Each page label, when tapped, turns white, turns the
 * intro label black and starts SideMenuWebviewActivity with a file_path extra, which that screen
 * then loads into its web view. Bundled pages must also exist as non-empty assets. The other
 * buttons share through a chooser, open the storage list, or close the menu.
 */
package com.example.sl_lap2.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.sl_lap2.gradientdemoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideMenuActivityTest {

    /**
     * Prefix of bundled-asset URLs; stripping it leaves the path that the asset manager opens.
     */
    private static final String ASSET = "file:///android_asset/";
    /**
     * All fourteen page labels, tapped in this order, so disclaimer is the last one highlighted.
     */
    private static final int[] PAGE_LABELS = {R.id.how_to_use_this_app, R.id.be_part_of_the_change,
            R.id.the_mindfulness_triangle, R.id.for_when_your_mind_says, R.id.about_reuben,
            R.id.about_mindful_creation, R.id.psychology_influence, R.id.thank_you, R.id.tap_me,
            R.id.sign_up, R.id.our_apps, R.id.privacy_policy, R.id.terms_n_conditions, R.id.disclaimer};

    @Test
    public void labelsHighlightAndOpenTheirBundledOrWebPages() throws Exception {
        SideMenuActivity activity = Robolectric.buildActivity(SideMenuActivity.class).setup().get();
        int white = activity.getResources().getColor(R.color.white);
        int black = activity.getResources().getColor(R.color.black);
        for (int label : PAGE_LABELS) {
            activity.findViewById(label).performClick();
            assertEquals(white, ((TextView) activity.findViewById(label)).getCurrentTextColor());
            assertEquals(black, ((TextView) activity.findViewById(R.id.intro_tv)).getCurrentTextColor());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SideMenuWebviewActivity.class.getName(), intent.getComponent().getClassName());
            String path = intent.getStringExtra("file_path");
            // Only bundled pages are read back. open throws if the asset is missing, and read
            // returns -1 on an empty file, so at least one byte must be present.
            if (path.startsWith(ASSET)) {
                try (InputStream page = activity.getAssets().open(path.substring(ASSET.length()))) {
                    assertTrue(page.read() != -1);
                }
            }
            // Building the page screen from the very intent the menu sent checks that both sides
            // agree on the extra.
            SideMenuWebviewActivity page = Robolectric.buildActivity(SideMenuWebviewActivity.class, intent).setup().get();
            assertEquals(path, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // Tapping intro moves the highlight back to it, and disclaimer, which was highlighted
        // last, turns black again.
        activity.findViewById(R.id.intro_tv).performClick();
        assertEquals(white, ((TextView) activity.findViewById(R.id.intro_tv)).getCurrentTextColor());
        assertEquals(black, ((TextView) activity.findViewById(R.id.disclaimer)).getCurrentTextColor());
    }

    @Test
    public void shareStorageAndCloseButtons() {
        SideMenuActivity activity = Robolectric.buildActivity(SideMenuActivity.class).setup().get();
        activity.findViewById(R.id.share_with_friend).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared ACTION_SEND intent sits inside the chooser under EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.manage_storage_tv).performClick();
        assertEquals(DownloadedListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // On this screen the nav button closes the menu instead of opening another screen.
        activity.findViewById(R.id.nav_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
