/*
 * Drives the menu screens under Robolectric against the menu data that QuoteActivity loads into
 * AppConstants. It checks what each list shows, which screen a tap starts and with which menu id,
 * and how the static breadcrumb list and its clickable header follow navigation. Helpers build a
 * launch intent that also appends breadcrumbs, idle the main looper so fragment transactions
 * commit, and tap a row by its title. Every test starts with the data loaded and the breadcrumbs
 * cleared, because both are static state shared between tests.
 */
package com.example.sl_lap2.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sl_lap2.fragment.HtmlListFragment;
import com.example.sl_lap2.fragment.SubMenuFragment;
import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.modle.ListDetail;
import com.example.sl_lap2.modle.MenuDetail;
import com.example.sl_lap2.utility.AppConstants;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Menu browsing in BaseActivity with its fragments, the HTML list and the content page, on the
 * shipped menu data.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBrowsingTest {

    /**
     * Building QuoteActivity only to created state is enough to fill the static menu lists. The
     * breadcrumb list is emptied afterwards because it is static and would otherwise carry the
     * previous test's trail.
     */
    @Before
    public void loadMenuData() {
        // The app loads its menu data on the quote screen.
        Robolectric.buildActivity(QuoteActivity.class).create();
        AppConstants.bradcumsList.clear();
    }

    /**
     * Appends the titles to the shared trail without clearing it. Several launches in one test
     * therefore accumulate entries unless the test clears the list itself. With no titles, as in
     * menuIntent(1), the trail is left untouched. The intent carries only the menu id.
     */
    static Intent menuIntent(int menuId, String... breadcrumbs) {
        AppConstants.bradcumsList.addAll(Arrays.asList(breadcrumbs));
        return new Intent().putExtra(AppConstants.MENUID_KEY, menuId);
    }

    static BaseActivity openBase(int menuId, String title) {
        return Robolectric.buildActivity(BaseActivity.class, menuIntent(menuId, title)).setup().get();
    }

    /**
     * Idles the main looper first so a fragment transaction queued by a tap or a back press has
     * committed. Without this, the lookup could return the fragment that was shown before the
     * change.
     */
    static Fragment shownFragment(BaseActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static ListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.menu_list);
    }

    /**
     * Each adapter row is either a MenuDetail or a ListDetail, and any other item would fail the
     * ListDetail cast. An empty adapter gives an empty list.
     */
    static List<String> titles(ListView listView) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            titles.add(item instanceof MenuDetail ? ((MenuDetail) item).getTitle() : ((ListDetail) item).getTitle());
        }
        return titles;
    }

    /**
     * Clicks the row with the matching title on the list now shown, then returns the fragment
     * shown afterwards, which is a new one when the tap entered a deeper level. The title must be
     * present, or indexOf yields -1.
     */
    static Fragment tap(BaseActivity activity, String title) {
        ListView listView = list(shownFragment(activity));
        shadowOf(listView).performItemClick(titles(listView).indexOf(title));
        return shownFragment(activity);
    }

    /**
     * Walks EXPLORE (id 1) two levels down. Each tap adds one back-stack entry while the first
     * level never gets one, so three breadcrumbs go with a count of 2. Clicking a header crumb
     * then jumps straight back to that level.
     */
    @Test
    public void exploreOpensDeeperLevelsAndAnEarlierBreadcrumbJumpsBack() {
        ActivityController<BaseActivity> controller =
                Robolectric.buildActivity(BaseActivity.class, menuIntent(1, "EXPLORE")).setup();
        BaseActivity activity = controller.get();
        assertEquals(Arrays.asList("Everyday Mindfulness", "Breathing Practices", "What Is Mindfulness"),
                titles(list(shownFragment(activity))));

        Fragment level2 = tap(activity, "Everyday Mindfulness");
        assertEquals(5, list(level2).getAdapter().getCount());
        // The animated header of a newly entered level shows only that level's title with its
        // separator.
        assertEquals(" > Everyday Mindfulness",
                ((TextView) level2.getView().findViewById(R.id.menu_name_animate)).getText().toString());
        Fragment level3 = tap(activity, "At Work");
        assertEquals(Arrays.asList("Short Desk Breaks"), titles(list(level3)));
        assertEquals(Arrays.asList("EXPLORE", "Everyday Mindfulness", "At Work"), AppConstants.bradcumsList);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Leaving the app and coming back pops no breadcrumb.
        controller.pause().stop().restart().start().resume();
        // A full stop and restart must leave the three-entry trail intact.
        assertEquals(Arrays.asList("EXPLORE", "Everyday Mindfulness", "At Work"), AppConstants.bradcumsList);

        TextView menuName = level3.getView().findViewById(R.id.menu_name);
        // At the deepest level the header lists only the earlier crumbs, each as its own clickable
        // span.
        assertEquals("> EXPLORE > Everyday Mindfulness", menuName.getText().toString());
        Spanned spanned = (Spanned) menuName.getText();
        ClickableSpan[] crumbs = spanned.getSpans(0, menuName.length(), ClickableSpan.class);
        assertEquals(2, crumbs.length);
        // The second span covers its separator as well, so its text begins with the space and
        // arrow.
        assertEquals(" > Everyday Mindfulness", spanned.subSequence(spanned.getSpanStart(crumbs[1]), spanned.getSpanEnd(crumbs[1])).toString());
        // Clicking the first crumb empties the back stack and trims the trail to one entry, and
        // the three top rows show again.
        crumbs[0].onClick(menuName);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(Collections.singletonList("EXPLORE"), AppConstants.bradcumsList);
        assertEquals(3, list(shownFragment(activity)).getAdapter().getCount());
    }

    /**
     * Starting SideMenuActivity from the nav button leaves the fragment in place. The first back
     * press pops one level and its crumb, and the second press, with an empty back stack, finishes
     * the activity. A fresh BaseActivity then shows that the logo opens MainActivity, empties the
     * whole trail and finishes.
     */
    @Test
    public void backPopsALevelThenClosesAndLogoAndNavLeave() {
        BaseActivity activity = openBase(4, "READ");
        tap(activity, "Essays");
        activity.findViewById(R.id.nav_btn).performClick();
        assertEquals(SideMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shownFragment(activity).getView().findViewById(R.id.back_btn).performClick();
        assertEquals(Collections.singletonList("READ"), AppConstants.bradcumsList);
        assertTrue(shownFragment(activity) instanceof SubMenuFragment);
        assertEquals(3, list(shownFragment(activity)).getAdapter().getCount());
        shownFragment(activity).getView().findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());

        BaseActivity other = openBase(1, "EXPLORE");
        tap(other, "Everyday Mindfulness");
        other.findViewById(R.id.logo_iv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppConstants.bradcumsList.isEmpty());
        assertTrue(other.isFinishing());
    }

    /**
     * A plain page row starts WebViewAcitivity with that row's id. A row holding a list instead
     * opens HtmlListFragment in place, and its rows start pages by their own ids. MEDITATE NOW (id
     * 3) shows that list type at the top level.
     */
    @Test
    public void htmlListsAndPagesOpenFromMenus() {
        ActivityController<BaseActivity> controller =
                Robolectric.buildActivity(BaseActivity.class, menuIntent(1, "EXPLORE")).setup();
        BaseActivity activity = controller.get();
        // Index 2 is What Is Mindfulness, the third EXPLORE row.
        shadowOf(list(shownFragment(activity))).performItemClick(2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewAcitivity.class.getName(), page.getComponent().getClassName());
        assertEquals(13, page.getIntExtra(AppConstants.MENUID_KEY, 0));
        // Coming back from a page pops no breadcrumb.
        controller.pause().resume();
        // A pause and resume, as when returning from the page, leaves the trail as it was.
        assertEquals(Collections.singletonList("EXPLORE"), AppConstants.bradcumsList);

        Fragment htmlList = tap(activity, "Breathing Practices");
        assertTrue(htmlList instanceof HtmlListFragment);
        assertEquals(Arrays.asList("Box Breathing", "Counting Breaths"), titles(list(htmlList)));
        shadowOf(list(htmlList)).performItemClick(1);
        assertEquals(122, shadowOf(activity).getNextStartedActivity().getIntExtra(AppConstants.MENUID_KEY, 0));
        htmlList.getView().findViewById(R.id.back_btn).performClick();
        assertEquals(Collections.singletonList("EXPLORE"), AppConstants.bradcumsList);

        Fragment meditate = shownFragment(openBase(3, "MEDITATE NOW"));
        assertTrue(meditate instanceof HtmlListFragment);
        assertEquals(Arrays.asList("Five Minute Breathing", "Body Scan", "Loving Kindness"), titles(list(meditate)));

        // openBase above appended MEDITATE NOW to a trail still holding EXPLORE, so the trail is
        // emptied before HtmlListActivity gets a fresh one of three.
        AppConstants.bradcumsList.clear();
        HtmlListActivity htmlListActivity = Robolectric.buildActivity(HtmlListActivity.class,
                menuIntent(112, "EXPLORE", "Everyday Mindfulness", "Mindful Walking")).setup().get();
        // As in the fragments, the header shows the trail without its last entry.
        assertEquals("> EXPLORE > Everyday Mindfulness",
                ((TextView) htmlListActivity.findViewById(R.id.menu_name)).getText().toString());
        ListView listView = htmlListActivity.findViewById(R.id.menu_list);
        assertEquals(Arrays.asList("Walking Slowly"), titles(listView));
        shadowOf(listView).performItemClick(0);
        assertEquals(1121, shadowOf(htmlListActivity).getNextStartedActivity().getIntExtra(AppConstants.MENUID_KEY, 0));
    }

    /**
     * A menu with no child rows still gets a list, just one with an empty adapter, both in the
     * BaseActivity fragment and in SubMenuActivity.
     */
    @Test
    public void aMenuWithNoChildrenGivesAnEmptyList() {
        assertEquals(0, list(shownFragment(openBase(13, "What Is Mindfulness"))).getAdapter().getCount());
        SubMenuActivity subMenu = Robolectric.buildActivity(SubMenuActivity.class, menuIntent(1111, "Page")).setup().get();
        assertEquals(0, ((ListView) subMenu.findViewById(R.id.menu_list)).getAdapter().getCount());
    }

    @Test
    public void contentPageLoadsThePageOfItsId() {
        // Builds WebViewAcitivity once per id and compares the address its web view last loaded,
        // as recorded by the shadow, with the page expected for that id.
        for (int id : new int[]{13, 301}) {
            WebViewAcitivity activity = Robolectric.buildActivity(WebViewAcitivity.class,
                    new Intent().putExtra(AppConstants.MENUID_KEY, id)).setup().get();
            String expected = id == 13 ? "https://calm-studio.example/pages/what-is-mindfulness/"
                    : "https://calm-studio.example/pages/five-minute-breathing/";
            ShadowWebView webView = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview));
            assertEquals(expected, webView.getLastLoadedUrl());
        }
    }

    /**
     * Taps every row of menu 11. The first three start SubMenuActivity, HtmlListActivity and
     * WebViewAcitivity with their child ids, and the next three start VideoViewActivity with a
     * media type and address. After each return, simulated by pause and resume, the trail must
     * match what it was before.
     */
    @Test
    public void subMenuScreensOpenTheScreenOfEachTypeAndKeepTheirBreadcrumbs() {
        // Appends a type-5 child before launch, so it appears as the sixth row. Its URL carries a
        // video prefix, which the player intent must drop, giving type VIDEO and keeping the port.
        AppConstants.menuDetails.add(new Gson().fromJson("{\"id\": 116, \"parentId\": 11, \"type\": 5, \"title\": \"Port\","
                + " \"mURL\": \"video:https://calm-studio.example:8443/media/port.mp4\"}", MenuDetail.class));
        ActivityController<SubMenuActivity> controller = Robolectric.buildActivity(SubMenuActivity.class,
                menuIntent(11, "EXPLORE", "Everyday Mindfulness")).setup();
        SubMenuActivity activity = controller.get();
        TextView menuName = activity.findViewById(R.id.menu_name);
        // The header omits the last breadcrumb, which is this screen's own title.
        assertEquals("> EXPLORE", menuName.getText().toString());
        controller.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("EXPLORE", "Everyday Mindfulness"), AppConstants.bradcumsList);
        ListView listView = activity.findViewById(R.id.menu_list);
        String[] screens = {SubMenuActivity.class.getName(), HtmlListActivity.class.getName(), WebViewAcitivity.class.getName()};
        int[] ids = {111, 112, 113};
        for (int i = 0; i < 3; i++) {
            shadowOf(listView).performItemClick(i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getIntExtra(AppConstants.MENUID_KEY, 0));
            // Coming back pops what the child pushed, and the breadcrumbs read as before.
            controller.pause().resume();
            assertEquals(Arrays.asList("EXPLORE", "Everyday Mindfulness"), AppConstants.bradcumsList);
            assertEquals("> EXPLORE", menuName.getText().toString());
        }
        // Expected type and address for rows 3 to 5 in order. The last entry is the row added
        // above.
        String[][] media = {{"AUDIO", "https://calm-studio.example/media/morning-reflection.mp3"},
                {"VIDEO", "https://calm-studio.example/media/evening-wind-down.mp4"},
                {"VIDEO", "https://calm-studio.example:8443/media/port.mp4"}};
        for (int i = 0; i < 3; i++) {
            shadowOf(listView).performItemClick(3 + i);
            Intent player = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
            assertEquals(media[i][0], player.getStringExtra("KEY_VIDEO_TYPE"));
            assertEquals(media[i][1], player.getStringExtra("KEY_VIDEO_URL"));
            controller.pause().resume();
            assertEquals(Arrays.asList("EXPLORE", "Everyday Mindfulness"), AppConstants.bradcumsList);
        }
        activity.findViewById(R.id.nav_btn).performClick();
        assertEquals(SideMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertEquals(Arrays.asList("EXPLORE", "Everyday Mindfulness"), AppConstants.bradcumsList);
        // With nothing beneath this screen, back finishes it.
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());

        // No titles are passed, so the trail is unchanged until the logo clears it.
        SubMenuActivity other = Robolectric.buildActivity(SubMenuActivity.class, menuIntent(1)).setup().get();
        other.findViewById(R.id.logo_iv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppConstants.bradcumsList.isEmpty());
        assertTrue(other.isFinishing());
    }

    /**
     * For each screen with a fading background, the fade runs for a second, then the screen is
     * closed and destroyed. The drawable left at that point must still be the same object after a
     * further minute, so no fade step may fire after destroy.
     */
    @Test
    public void backgroundsStopFadingOnceTheirScreenCloses() {
        ActivityController<?>[] screens = {
                Robolectric.buildActivity(BaseActivity.class, menuIntent(1, "EXPLORE")),
                Robolectric.buildActivity(SubMenuActivity.class, menuIntent(11, "Everyday Mindfulness")),
                Robolectric.buildActivity(HtmlListActivity.class, menuIntent(112, "Mindful Walking")),
                Robolectric.buildActivity(MainActivity.class)};
        // Background view ids, matched by index to the screens above.
        int[] backgrounds = {R.id.main_layout, R.id.main_ll, R.id.main_ll, R.id.main_box};
        for (int i = 0; i < screens.length; i++) {
            // The controllers hold different activity types, so the result is cast to their common
            // base.
            android.app.Activity activity = (android.app.Activity) screens[i].setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View background = activity.findViewById(backgrounds[i]);
            // Only the first three screens have a back button; MainActivity is just destroyed.
            if (i < 3) {
                activity.findViewById(R.id.back_btn).performClick();
            }
            screens[i].pause().stop().destroy();
            Drawable last = background.getBackground();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertSame(last, background.getBackground());
        }
    }
}
