/*
 * Hosts one fragment over an animated gradient background. onCreate reads the menu id from the
 * launching intent and starts the background loop. It then puts a HtmlListFragment (id 3) or a
 * SubMenuFragment (any other id) into the frame layout, passing the id on as an argument. The loop
 * sets a first gradient from mGradientGenerator, then each doTask cross-fades from the previous
 * end gradient to a new one over mInterval ms and reposts itself after that same interval, so each
 * fade starts as the last one ends. onBackPressed and onDestroy remove the pending runnable to end
 * the chain.
 */
package com.example.sl_lap2.activity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.sl_lap2.fragment.HtmlListFragment;
import com.example.sl_lap2.fragment.SubMenuFragment;
import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.helper.GradientGenerator;
import com.example.sl_lap2.utility.AppConstants;
import com.example.sl_lap2.utility.Utils;

public class BaseActivity extends AppCompatActivity  {

    private LinearLayout linearLayout;
    private TransitionDrawable drawable;
    private Context context;
    private Point mScreenSize;
    private GradientGenerator mGradientGenerator;
    private GradientDrawable mEndGradient;
    private GradientDrawable mStartGradient;
    private FrameLayout containerLayout;
    //Time transition takes between colors
    private int mInterval = 50000;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Defaults to 0 when the intent carries no extra, which selects the sub-menu fragment.
     */
    private int menuId;
    private LinearLayout mainLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideStatusBar(this);
        setContentView(R.layout.activity_base);
        context=this;
        // Read before the fragment is chosen, since both the choice and the fragment's arguments
        // depend on it.
        menuId=getIntent().getIntExtra(AppConstants.MENUID_KEY,0);
        linearLayout = findViewById(R.id.main_layout);
        // Must run after linearLayout is found, because it sets that view's background straight
        // away.
        animateBackground();
        if (menuId!=3){
            replaceFragment(new SubMenuFragment());

        }else {
            replaceFragment(new HtmlListFragment());
        }
    }

    /**
     * Replaces whatever fragment is in R.id.frame_layout with the given one, without adding a back
     * stack entry, and hands it the current menuId under AppConstants.MENUID_KEY.
     */
    private void replaceFragment(Fragment fragment) {
        Bundle bundle=new Bundle();
        bundle.putInt(AppConstants.MENUID_KEY,menuId);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout,fragment);
        fragmentTransaction.commit();

    }

    /**
     * The 1 ms delay makes the first fade start almost at once, while the static gradient set here
     * shows until then.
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

        // On the first run mEndGradient is null, so the fade starts from the gradient set in
        // animateBackground; after that each fade starts from the last end color, so the
        // background never jumps.
        if (mEndGradient != null) {
            mStartGradient = mEndGradient;
        }

        GradientDrawable[] gradientDrawables = {
                mStartGradient, mGradientGenerator.getRandomGradientDrawable()
        };
        mEndGradient = gradientDrawables[gradientDrawables.length - 1];
        drawable = new TransitionDrawable(gradientDrawables);
        // With mInterval at 50000 the fade lasts 50 seconds, the same delay used before the next
        // run.
        drawable.startTransition(mInterval);
        linearLayout.setBackground(drawable);

        //Post the runnable again to repeat the color generation
        mHandler.postDelayed(mRunnable, mInterval);
    }


    //Get the size of the device screen
    protected Point getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        // Width and height of the default display in pixels, given to the gradient generator.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getSupportFragmentManager().popBackStackImmediate();
        // Stops further background posts when back is pressed; the null check covers a press
        // before animateBackground has set both fields.
        if(mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the screen closes, the self-reposting background chain ends with it.
        mHandler.removeCallbacks(mRunnable);
    }
}
