/*
 * Shows the child entries of the selected menu as a list under a breadcrumb header, over the same
 * self-reposting gradient background as BaseActivity. onCreate reads the selected id from the
 * intent, builds the breadcrumb text from the shared AppConstants.bradcumsList, and slides the
 * last crumb and the list in from the right. It then keeps only the AppConstants.listDetails
 * entries whose parent id equals the selected id. Tapping a row opens WebViewAcitivity with that
 * entry's id. The background loop runs from onCreate until a back press or onDestroy removes the
 * pending runnable.
 */
package com.example.sl_lap2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sl_lap2.adapter.HtmlMenuAdapter;
import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.helper.GradientGenerator;
import com.example.sl_lap2.modle.ListDetail;
import com.example.sl_lap2.utility.AppConstants;
import com.example.sl_lap2.utility.Utils;

import java.util.ArrayList;

public class HtmlListActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout linearLayout;
    private TransitionDrawable drawable;
    private Context context;
    private ImageView logo_iv;
    private ListView menuListView;
    private TextView menuName;
    private TextView menu_name_animate;
    private LinearLayout back_btn;
    private Point mScreenSize;
    private GradientGenerator mGradientGenerator;
    private GradientDrawable mEndGradient;
    private GradientDrawable mStartGradient;
    private ImageView navigateBtn;
    //Time transition takes between colors
    private int mInterval = 50000;
    private Handler mHandler;
    private Runnable mRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Utils.hideStatusBar(this);
       setContentView(R.layout.activity_challenges);
        // Defaults to 0 when missing, in which case entries whose parent id is 0 are listed.
        int selectedId = getIntent().getIntExtra(AppConstants.MENUID_KEY, 0);
        // Views must be found before listeners are set and before the background and breadcrumbs
        // use them.
        initializeView();
        setClickListener();
        animateBackground();
        final ArrayList<String> bradcumsList = AppConstants.bradcumsList;
        // Requires a non-empty breadcrumb list; with size 0 this index is -1 and the get below
        // throws.
        int lastBradcumPos = bradcumsList.size() - 1;
        menu_name_animate.setText(" > " + bradcumsList.get(lastBradcumPos));
        // Earlier breadcrumbs go into menuName. For ["A","B","C"] it ends as "> A > B" and the
        // animated text is " > C".
        for (int i = 0; i < bradcumsList.size() - 1; i++) {
            if (menuName.getText().toString() != null && !menuName.getText().toString().isEmpty()) {
                menuName.setText(menuName.getText().toString() + " > " + bradcumsList.get(i));
            } else {
                menuName.setText("> " + bradcumsList.get(i));
            }
        }
        Animation slideLeftAnimeation = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        menu_name_animate.startAnimation(slideLeftAnimeation);
        // The list gets its own animation instance, loaded separately from the header's.
        menuListView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_to_left));
        // Final so the click listener can read it; listener positions match this filtered list,
        // which is what the adapter shows.
        final ArrayList<ListDetail> listDetails = new ArrayList<>();
        for (int i = 0; i < AppConstants.listDetails.size(); i++) {
            // Matching entries keep the order they have in AppConstants.listDetails.
            if (AppConstants.listDetails.get(i).getParentId() == selectedId) {
                listDetails.add(AppConstants.listDetails.get(i));
            }
        }
        HtmlMenuAdapter menuAdapter = new HtmlMenuAdapter(context, listDetails);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(context,WebViewAcitivity.class);
                // The chosen entry's own id is passed on under the menu id key.
                intent.putExtra(AppConstants.MENUID_KEY,listDetails.get(i).getId());
                startActivity(intent);
                overridePendingTransition(0,0);

            }
        });
    }

    private void setClickListener() {
        back_btn.setOnClickListener(this);
        navigateBtn.setOnClickListener(this);
        logo_iv.setOnClickListener(this);
    }

    private void initializeView() {
        logo_iv = findViewById(R.id.logo_iv);
        menuListView = findViewById(R.id.menu_list);
        menuName = findViewById(R.id.menu_name);
        linearLayout = findViewById(R.id.main_ll);
        back_btn = findViewById(R.id.back_btn);
        navigateBtn = findViewById(R.id.nav_btn);
        menu_name_animate = findViewById(R.id.menu_name_animate);
    }

    /**
     * Same loop as BaseActivity: a first gradient now, then doTask after 1 ms and every mInterval
     * ms after that.
     */
    private void animateBackground() {
        mScreenSize = getScreenSize();
        //Creates a new handler that handles our background transitions
        mHandler = new Handler();

        //This object generates gradients
        mGradientGenerator = new GradientGenerator(context, mScreenSize);

        //Generate the starting color
        mStartGradient = mGradientGenerator.getRandomGradientDrawable();
        //Set the background to our generated color
        linearLayout.setBackground(mStartGradient);

        //Create the runnable object
        //In here is where we handle our transition
        mRunnable = new Runnable() {
            @Override
            public void run() {
                doTask();
            }
        };

        //We post the runnable into our handler
        mHandler.postDelayed(mRunnable, 1);
    }

    protected void doTask() {

        //We store our previous ending color
        if (mEndGradient != null) {
            // After the first run, the previous end gradient becomes the new start, so fades chain
            // without a jump.
            mStartGradient = mEndGradient;
        }

        //The gradient has 2 colors
        GradientDrawable[] gradientDrawables = {

                //Our previous color
                //This is our start color
                mStartGradient,

                //Our generated color
                //This is our end color
                mGradientGenerator.getRandomGradientDrawable()
        };
        //We store our ending color
        mEndGradient = gradientDrawables[gradientDrawables.length - 1];

        //Enable the transition between colors
        drawable = new TransitionDrawable(gradientDrawables);

        //Begin the transition
        drawable.startTransition(mInterval);

        //Set the current transition to the background
        linearLayout.setBackground(drawable);

        //Post the runnable again to repeat the color generation
        mHandler.postDelayed(mRunnable, mInterval);
    }


    //Get the size of the device screen
    protected Point getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops further background posts; super.onBackPressed has already begun finishing the
        // activity.
        if(mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The back and logo buttons finish without onBackPressed, so the chain also ends here.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.logo_iv:
                startActivity(new Intent(HtmlListActivity.this, MainActivity.class));
                // The breadcrumb list is emptied because the main screen starts a new path, and
                // finishAffinity closes this activity and those below it in the task.
                AppConstants.bradcumsList.clear();
                finishAffinity();
                break;
            case R.id.back_btn:
                // Unlike the side-menu button, this keeps the default closing transition.
                finish();
                break;
            case R.id.nav_btn:
                startActivity(new Intent(HtmlListActivity.this, SideMenuActivity.class));
                overridePendingTransition(0,0);
                break;

        }

    }
}
