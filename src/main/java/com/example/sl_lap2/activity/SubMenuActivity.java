/*
 * Shows one level of a nested menu: items whose parent ID matches the ID passed in the intent are
 * listed, and a chosen item opens a deeper submenu, an HTML list, a web page or the media player.
 * A breadcrumb trail is kept in the shared static list AppConstants.bradcumsList. A child screen
 * pushes its title onto it, and this screen pops that title in onResume when the user comes back,
 * sliding it off to the right. Meanwhile a Handler chain fades the background between random
 * gradients until the screen is left.
 */
package com.example.sl_lap2.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sl_lap2.adapter.SubMenuAdapter;
import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.helper.GradientGenerator;
import com.example.sl_lap2.modle.MenuDetail;
import com.example.sl_lap2.utility.AppConstants;
import com.example.sl_lap2.utility.Utils;

import java.util.ArrayList;

public class SubMenuActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView navigateBtn, logo_iv;
    private LinearLayout back_btn;
    private ListView menuListView;
    private TextView menuName, menu_name_animate;
    private GradientDrawable mStartGradient, mEndGradient;
    private Runnable mRunnable;
    private GradientGenerator mGradientGenerator;
    /**
     * Serves both as the fade length passed to startTransition and as the delay before the next
     * doTask, so each fade ends just as the next one begins (50000 ms = 50 s).
     */
    private int mInterval = 50000;
    private Handler mHandler;
    private Context context;
    private Point mScreenSize;
    private TransitionDrawable drawable;
    private LinearLayout linearLayout;
    /**
     * Set in onPause and read in onResume; true only when a child left an extra breadcrumb on the
     * shared list.
     */
    private boolean isPause;
    private float animateX;
    /**
     * Set by the side-menu button so the next onResume skips the breadcrumb pop.
     */
    private boolean fromSide;
    /**
     * Length of the breadcrumb list when this screen was created, so onPause can tell whether a
     * child pushed a title.
     */
    private int ownBradcumsSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Utils.hideStatusBar(this);
        setContentView(R.layout.activity_challenges);
        Intent intent = getIntent();
        // A missing extra gives parent ID 0, so the top-level items whose parent is 0 are listed.
        int parentID = intent.getIntExtra(AppConstants.MENUID_KEY, 0);
        initializeView();
        setClickListener();
        animateBackground();
        int size = AppConstants.bradcumsList.size();
        ownBradcumsSize = size;
        // The breadcrumb list must not be empty here, or get(size - 1) throws. For the list [A, B,
        // C], this label shows " > C" and the loop below builds "> A > B" in menuName.
        menu_name_animate.setText( " > " + AppConstants.bradcumsList.get(size - 1));

        for (int i = 0; i < size - 1; i++) {
            if (menuName.getText().toString() != null && !menuName.getText().toString().isEmpty()) {
                menuName.setText(menuName.getText().toString() + " > " + AppConstants.bradcumsList.get(i));
            } else {
                menuName.setText( "> " + AppConstants.bradcumsList.get(i) );
            }
        }
        ArrayList<MenuDetail> menuDetails = new ArrayList<>();
        // Copies out only this level's items, in list order; the position passed to the click
        // listener indexes this filtered copy.
        for (int i = 0; i < AppConstants.menuDetails.size(); i++) {
            if(AppConstants.menuDetails.get(i).getParentId() == parentID) {
                menuDetails.add(AppConstants.menuDetails.get(i));
            }
        }
        //to animate listview adding the animation in list
        menuListView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_to_left));
        menu_name_animate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_to_left_menu_name));
        SubMenuAdapter adapter = new SubMenuAdapter(context, menuDetails);
        menuListView.setAdapter(adapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types 2 and 3 push the item title before starting the child, which is the
                // breadcrumb that onResume pops on return. Type 4 pushes none. Any other type does
                // nothing.
                if (menuDetails.get(position).getType() == 2) {
                    Intent intent = new Intent(context, SubMenuActivity.class);
                    AppConstants.bradcumsList.add(menuDetails.get(position).getTitle());
                    intent.putExtra(AppConstants.MENUID_KEY, menuDetails.get(position).getId());
                    startActivity(intent);
                } else if (menuDetails.get(position).getType() == 3) {
                    Intent intent = new Intent(context, HtmlListActivity.class);
                    AppConstants.bradcumsList.add(menuDetails.get(position).getTitle());
                    intent.putExtra(AppConstants.MENUID_KEY, menuDetails.get(position).getId());
                    startActivity(intent);
                } else if (menuDetails.get(position).getType() == 5) {
                    // mURL carries its own "audio:" or "video:" prefix.
                    String mURL = menuDetails.get(position).getmURL();
                    Intent videoIntent = new Intent(getApplicationContext(), VideoViewActivity.class);
                    // A URL without either prefix opens nothing.
                    if (mURL.startsWith("video:") || mURL.startsWith("audio:")) {
                        if (mURL.startsWith("audio:")) {
                            videoIntent.putExtra("KEY_VIDEO_TYPE", "AUDIO");
                        } else {
                            videoIntent.putExtra("KEY_VIDEO_TYPE", "VIDEO");
                        }
                        // Only the first colon ends the prefix; the rest, ports included, is the URL.
                        String[] mediaPath = mURL.split(":", 2);
                        String videoUrl = mediaPath[1];
                        videoIntent.putExtra("KEY_PATH_TYPE", "");
                        videoIntent.putExtra("KEY_VIDEO_URI", "");
                        videoIntent.putExtra("KEY_VIDEO_URL", videoUrl);
                        videoIntent.putExtra("KEY_VIDEO_NAME", mediaPath[1]);
                        startActivity(videoIntent);
                        overridePendingTransition(R.anim.tabs_activity_fade_in, R.anim.tabs_activity_fade_out);
                    }
                } else if (menuDetails.get(position).getType() == 4){
                    Intent intent = new Intent(context, WebViewAcitivity.class);
                    intent.putExtra(AppConstants.MENUID_KEY, menuDetails.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * initialized the views
     */
    private void initializeView() {
        logo_iv = findViewById(R.id.logo_iv);
        navigateBtn = findViewById(R.id.nav_btn);
        menuListView = findViewById(R.id.menu_list);
        menuName = findViewById(R.id.menu_name);
        linearLayout = findViewById(R.id.main_ll);
        back_btn = findViewById(R.id.back_btn);
        menu_name_animate = findViewById(R.id.menu_name_animate);
        // Captured once here, before the view is laid out, and restored in onResume so the label
        // starts from the same spot each time it slides out.
        animateX = menu_name_animate.getX();
    }

    /**
     * this method sets on click listener for views
     */
    private void setClickListener() {
        logo_iv.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        navigateBtn.setOnClickListener(this);
    }

    /**
     * this method use for animation of background
     */
    private void animateBackground() {
        // The pixel size is handed to GradientGenerator, which builds every gradient drawable used
        // for the background.
        mScreenSize = getScreenSize();
        mHandler = new Handler();
        mGradientGenerator = new GradientGenerator(context, mScreenSize);
        mStartGradient = mGradientGenerator.getRandomGradientDrawable();
        // Shows a static gradient at once, so the first fade in doTask has a start drawable.
        linearLayout.setBackground(mStartGradient);

        mRunnable = new Runnable() {
            @Override
            public void run() {
                doTask();
            }
        };
        // The first step runs after 1 ms. After that, doTask posts the same Runnable again, so the
        // chain keeps going until removeCallbacks stops it.
        mHandler.postDelayed(mRunnable, 1);
    }

    /**
     * Fades the background from the current gradient to a new random one and schedules the next step.
     */
    protected void doTask() {

        // After the first step, the previous target becomes the new start, so each fade begins at
        // the colours where the last one ended.
        if (mEndGradient != null) {
            mStartGradient = mEndGradient;
        }

        GradientDrawable[] drawables = new GradientDrawable[2];
        drawables[0] = mStartGradient;
        drawables[1] = mGradientGenerator.getRandomGradientDrawable();
        mEndGradient = drawables[drawables.length - 1];
        drawable = new TransitionDrawable(drawables);
        // startTransition fades from layer 0 to layer 1 over mInterval milliseconds.
        drawable.startTransition(mInterval);
        linearLayout.setBackground(drawable);

        mHandler.postDelayed(mRunnable, mInterval);
    }

    /**
     * @return the screen size in pixels
     */
    protected Point getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * this method use for click back button
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The guard keeps this from failing if the chain was never set up.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * this method use for on resume activity
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        Display dis = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        dis.getSize(size);
        final int width = size.x;
        // isPause is false on the first resume after onCreate, so this block runs only when
        // returning from a child screen that pushed a breadcrumb. A return from the side menu, a
        // page, the media player or another app skips it, because no breadcrumb was pushed then.
        if (isPause && !fromSide) {
            menu_name_animate.setX(animateX);
            menu_name_animate.setTranslationX(animateX);
            // Shows the title being popped, so the animation shows the child screen's name
            // leaving.
            menu_name_animate.setText(AppConstants.bradcumsList.get(AppConstants.bradcumsList.size() - 1));
            menu_name_animate.setVisibility(View.VISIBLE);
            AppConstants.bradcumsList.remove(AppConstants.bradcumsList.size() - 1);
            // Moving by the screen width plus the label width takes the label fully past the right
            // edge while it fades over 900 ms.
            menu_name_animate.animate().translationX(width + menu_name_animate.getWidth()).alpha(0)
                    .setDuration(900).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // GONE after the slide keeps the finished label from taking up layout space.
                    menu_name_animate.setVisibility(View.GONE);
                }
            });
            menuListView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_to_right));
            // With two or more crumbs left, all but the last are joined. The text is cleared first
            // so the loop does not append to the old trail.
            if (AppConstants.bradcumsList.size() > 1) {
                menuName.setText("");
                for (int i = 0; i < AppConstants.bradcumsList.size() - 1; i++) {
                    if (menuName.getText().toString() != null && !menuName.getText().toString().isEmpty()) {
                        menuName.setText(menuName.getText().toString() + " > " + AppConstants.bradcumsList.get(i));
                    } else {
                        menuName.setText( "> " + AppConstants.bradcumsList.get(i));
                    }
                }
            } else {
                try {
                    // With one crumb left it is shown alone. An empty list makes get(0) throw,
                    // which is caught and printed.
                    menuName.setText( "> " + AppConstants.bradcumsList.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (fromSide) {
            // The side menu pushed no breadcrumb, so the flag is only cleared so that a later
            // return from a child is handled.
            fromSide = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a child that pushed its breadcrumb leaves one for onResume to pop; leaving the app
        // pushes none.
        isPause = AppConstants.bradcumsList.size() > ownBradcumsSize;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The back and logo buttons finish without onBackPressed, so the chain also ends here.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * this method override method of view click listener
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo_iv:
                // Jumps to the main screen, empties the whole breadcrumb trail and finishes every
                // activity in this task below it.
                Intent i = new Intent(context, MainActivity.class);
                startActivity(i);
                AppConstants.bradcumsList.clear();
                finishAffinity();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.nav_btn:
                // Marks the trip so the next onResume leaves the breadcrumbs alone; the zero
                // transition ids turn off the window animation.
                fromSide = true;
                Intent intent = new Intent(context, SideMenuActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
        }
    }
}
