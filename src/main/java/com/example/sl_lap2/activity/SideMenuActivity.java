/*
 * Shows a side menu of text labels and routes each tap to a web page, a storage screen, a share
 * sheet or closing the menu. onCreate inflates the layout, then initializeView looks up every
 * label and records it in labelList, and then setClickListener registers this activity as the one
 * handler for all of them. onClick switches on the tapped view's id, and most cases first call
 * changeTextViewColor so the tapped label is shown as the selected one. Pages open in
 * SideMenuWebviewActivity, which receives either a bundled asset path or a web address under the
 * extra key "file_path".
 */
package com.example.sl_lap2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class SideMenuActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Each label is looked up in initializeView, and all but navigateBtn are also added to
     * labelList, so they must exist in the side_menu layout or the listener setup will fail.
     */
    private TextView shareWithFriends, aboutReuben, aboutMindfulCreation,
            randomInsights, randomMeditationTips, tapMe, signUp, ourApps,
            intro_tv, howToUseThisApp, the_mindfulness_triangle,
            for_when_your_mind_says, be_part_of_the_change, manage_storage_tv,
            privacyPolicy, terms_n_conditions, disclaimer, thankYou, psychologyInfluences;
    private ListView menuListView;
    private LinearLayout back_btn;
    private ImageView navigateBtn;
    private Context context;
    /**
     * Holds the 19 labels that changeTextViewColor recolours; navigateBtn is not in it, so closing
     * the menu never changes label colours.
     */
    private List<TextView> labelList = new ArrayList<>();
    private ScrollView scrollView;

    /**
     * The order matters: setContentView must run before initializeView because findViewById only
     * finds views once the layout is inflated, and initializeView must run before setClickListener
     * or the label fields are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that the storage case in onClick can build its Intent outside this method.
        context = this;
        Utils.hideStatusBar(this);
        setContentView(R.layout.side_menu);
        initializeView();
        setClickListener();
    }

    /**
     * Only delegates to the superclass, so touches outside the labels get the default activity
     * handling.
     */
    public boolean onTouchEvent(MotionEvent touchevent) {
        return super.onTouchEvent(touchevent);
    }

    /**
     * A single Intent aimed at the web view screen is built on every tap, and only the web cases
     * fill and start it; the other cases ignore it.
     */
    @Override
    public void onClick(View src) {
        Intent webIntent = new Intent(SideMenuActivity.this,
                SideMenuWebviewActivity.class);
        switch (src.getId()) {

            // Closing with overridePendingTransition(0, 0) right after finish suppresses the exit
            // animation, so the menu disappears at once.
            case R.id.nav_btn:
                finish();
                overridePendingTransition(0, 0);
                break;

            // This case and the two "random" cases only move the highlight and open nothing.
            case R.id.intro_tv:
                changeTextViewColor(intro_tv.getText().toString());
                break;

            case R.id.how_to_use_this_app:
                changeTextViewColor(howToUseThisApp.getText().toString());
                webIntent.putExtra("file_path", "file:///android_asset/side menu/"
                        + "1. INTRODUCTION STUFF/1. How to use this app.html");
                startActivity(webIntent);
                break;
            case R.id.be_part_of_the_change:
                changeTextViewColor(be_part_of_the_change.getText().toString());
                webIntent.putExtra("file_path", "file:///android_asset/side menu/"
                        + "1. INTRODUCTION STUFF/2. Be Part of the Change.html");
                startActivity(webIntent);
                break;
            case R.id.the_mindfulness_triangle:
                changeTextViewColor(the_mindfulness_triangle.getText()
                        .toString());
                webIntent.putExtra("file_path", "file:///android_asset/side menu/" + "1. INTRODUCTION STUFF/3. The Mindfulness Triangle.html");
                startActivity(webIntent);
                break;
            case R.id.for_when_your_mind_says:
                changeTextViewColor(for_when_your_mind_says.getText().toString());
                webIntent.putExtra("file_path", "file:///android_asset/side menu/" + "1. INTRODUCTION STUFF/4. The Noticing Switch.html");
                startActivity(webIntent);
                break;
            case R.id.manage_storage_tv:
                changeTextViewColor(manage_storage_tv.getText().toString());
                // Starts the storage screen directly instead of the web view, again with the
                // transition animation turned off.
                startActivity(new Intent(context, DownloadedListActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.sign_up:
                changeTextViewColor(signUp.getText().toString());
                // Unlike the asset cases, this case and several below pass a remote page address
                // through the same "file_path" extra.
                webIntent.putExtra("file_path", "https://calm-studio.example/subscribe/");
                startActivity(webIntent);
                break;

            case R.id.our_apps:
                changeTextViewColor(ourApps.getText().toString());
                webIntent.putExtra("file_path", "https://calm-studio.example");
                startActivity(webIntent);
                break;

            case R.id.random_insights:
                changeTextViewColor(randomInsights.getText().toString());
                break;

            case R.id.random_meditation_tips:
                changeTextViewColor(randomMeditationTips.getText().toString());
                break;

            // Here the page is started before the label is recoloured; both steps run in the same
            // click, so the visible result matches the other cases.
            case R.id.about_reuben:
                webIntent.putExtra("file_path", "file:///android_asset/side menu/" + "3. ABOUT/400.About Author.html");
                startActivity(webIntent);
                changeTextViewColor(aboutReuben.getText().toString());
                break;
            case R.id.about_mindful_creation:
                changeTextViewColor(aboutMindfulCreation.getText().toString());
                webIntent.putExtra("file_path", "file:///android_asset/side menu/" +"3. ABOUT/401.About Mindful Creation.html");
                startActivity(webIntent);
                break;
            case R.id.psychology_influence:
                changeTextViewColor(psychologyInfluences.getText().toString());
                webIntent.putExtra("file_path", "file:///android_asset/side menu/" + "3. ABOUT/402.Psychology influences.html");
                startActivity(webIntent);
                break;

            // Sharing does not call changeTextViewColor, so the current highlight stays on the
            // previously tapped label even though this label is in labelList.
            case R.id.share_with_friend:
                shareTextMsg();
                break;
            case R.id.thank_you:
                changeTextViewColor(thankYou.getText().toString());
                webIntent.putExtra("file_path", "file:///android_asset/side menu/" +"2. MORE STUFF/504.Thank you.html");
                startActivity(webIntent);

                break;
            case R.id.tap_me:
                changeTextViewColor(tapMe.getText().toString());
                webIntent.putExtra("file_path", "file:///android_asset/side menu/" + "2. MORE STUFF/500.Please review me.html");
                startActivity(webIntent);
                break;
            case R.id.privacy_policy:
                changeTextViewColor(privacyPolicy.getText().toString());
                webIntent.putExtra("file_path", "https://calm-studio.example/privacy-policy/");
                startActivity(webIntent);

                break;
            case R.id.terms_n_conditions:
                changeTextViewColor(terms_n_conditions.getText().toString());
                webIntent.putExtra("file_path", "https://calm-studio.example/terms-and-conditions/");
                startActivity(webIntent);


                break;
            case R.id.disclaimer:
                changeTextViewColor(disclaimer.getText().toString());
                webIntent.putExtra("file_path", "https://calm-studio.example/our-disclaimer/");
                startActivity(webIntent);
                break;
        }
    }

    /**
     * Builds a plain-text ACTION_SEND with a store link as the body and a subject line, and wraps
     * it in a chooser so the user picks the target app each time.
     * FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the launched activity to be cleared from this task
     * when the task is reset.
     */
    private void shareTextMsg() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.example.mindfulnessapp.lite");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Download Mindfulness: Being Human App");
        startActivity(Intent.createChooser(sendIntent, "Share Message"));

    }

    /**
     * Every listener points to this activity, so onClick's switch on view id is the only place
     * that decides what a tap does; a label added here without a matching case in onClick would do
     * nothing when tapped.
     */
    private void setClickListener() {
        navigateBtn.setOnClickListener(this);
        intro_tv.setOnClickListener(this);
        manage_storage_tv.setOnClickListener(this);
        howToUseThisApp.setOnClickListener(this);
        aboutReuben.setOnClickListener(this);
        aboutMindfulCreation.setOnClickListener(this);
        randomInsights.setOnClickListener(this);
        randomMeditationTips.setOnClickListener(this);
        tapMe.setOnClickListener(this);
        shareWithFriends.setOnClickListener(this);
        signUp.setOnClickListener(this);
        ourApps.setOnClickListener(this);
        thankYou.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        terms_n_conditions.setOnClickListener(this);
        disclaimer.setOnClickListener(this);
        psychologyInfluences.setOnClickListener(this);
        the_mindfulness_triangle.setOnClickListener(this);
        for_when_your_mind_says.setOnClickListener(this);
        be_part_of_the_change.setOnClickListener(this);
    }

    /**
     * Each lookup is followed by adding the view to labelList, so the list order follows this
     * method; changeTextViewColor does not depend on that order because it checks every entry.
     */
    private void initializeView() {
        scrollView = findViewById(R.id.scollview);
        navigateBtn = findViewById(R.id.nav_btn);
        intro_tv = findViewById(R.id.intro_tv);
        labelList.add(intro_tv);
        howToUseThisApp = findViewById(R.id.how_to_use_this_app);
        labelList.add(howToUseThisApp);
        be_part_of_the_change = findViewById(R.id.be_part_of_the_change);
        labelList.add(be_part_of_the_change);
        the_mindfulness_triangle = findViewById(R.id.the_mindfulness_triangle);
        labelList.add(the_mindfulness_triangle);
        for_when_your_mind_says = findViewById(R.id.for_when_your_mind_says);
        labelList.add(for_when_your_mind_says);
        aboutReuben = findViewById(R.id.about_reuben);
        labelList.add(aboutReuben);

        aboutMindfulCreation = findViewById(R.id.about_mindful_creation);
        labelList.add(aboutMindfulCreation);

        randomInsights = findViewById(R.id.random_insights);
        labelList.add(randomInsights);

        randomMeditationTips = findViewById(R.id.random_meditation_tips);
        labelList.add(randomMeditationTips);

        tapMe = findViewById(R.id.tap_me);
        labelList.add(tapMe);
        shareWithFriends = findViewById(R.id.share_with_friend);
        labelList.add(shareWithFriends);

        signUp = findViewById(R.id.sign_up);
        labelList.add(signUp);
        ourApps = findViewById(R.id.our_apps);
        labelList.add(ourApps);

        thankYou = findViewById(R.id.thank_you);
        labelList.add(thankYou);
        privacyPolicy = findViewById(R.id.privacy_policy);
        labelList.add(privacyPolicy);

        terms_n_conditions = findViewById(R.id.terms_n_conditions);
        labelList.add(terms_n_conditions);
        disclaimer = findViewById(R.id.disclaimer);
        labelList.add(disclaimer);
        manage_storage_tv = findViewById(R.id.manage_storage_tv);
        labelList.add(manage_storage_tv);
        psychologyInfluences = findViewById(R.id.psychology_influence);
        labelList.add(psychologyInfluences);
    }

    // Highlights the label whose text matches and resets all others
    private void changeTextViewColor(String fill) {
        for (int i = 0; i < labelList.size(); i++) {
            if (labelList.get(i).getText().toString()
                    .equalsIgnoreCase(fill)) {
                // getResources().getColor(int) resolves the colour resource each time through the
                // loop, and a given label only ever gets white or black here.
                labelList.get(i).setTextColor(
                        getResources().getColor(R.color.white));

            } else {
                labelList.get(i).setTextColor(
                        getResources().getColor(R.color.black));
            }
        }
    }

}
