/*
 * Shows the home screen: a background that cross-fades between random gradients, text menu entries
 * that open other screens, a one-time rate-us prompt, and an overlay that streams a welcome video.
 * onCreate sets the layout, finds the views, starts the gradient loop on mHandler and checks the
 * stored first-launch date. Each menu tap goes through onClick, which pushes a label onto the
 * shared AppConstants.bradcumsList before starting the next activity. The overlay path runs from
 * onClick into downloadPlayVideo, which blinks a buffering message through handler and runnable
 * until the VideoView is prepared. The lifecycle callbacks stop playback and pending callbacks,
 * and onResume restarts the stream if the overlay is still visible.
 */
package com.example.sl_lap2.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.danikula.videocache.CacheListener;
import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.helper.GradientGenerator;
import com.example.sl_lap2.utility.AppConstants;
import com.example.sl_lap2.utility.Utils;
import com.vincan.medialoader.MediaLoader;
import com.vincan.medialoader.download.DownloadListener;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Main Activity with Buttons for various menus
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,CacheListener, DownloadListener {
    /**
     * Request code passed to ActivityCompat.requestPermissions when asking for read storage in
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code passed when asking for write storage in requestWritePermission.
     */
    private static final int WRITE_PERMISSION_REQUEST_CODE = 2;
    /**
     * Used both as the TransitionDrawable fade length and as the delay before doTask runs again,
     * so each fade ends just as the next one starts.
     */
    private int mInterval = 50000; // background transition interval in milliseconds
    private ImageView navigateBtn;
    private TextView readText, meditateNowText, challengesText, exploreText, web_link_tv;
    private Point mScreenSize;
    private GradientGenerator mGradientGenerator;
    private TransitionDrawable drawable;
    /**
     * These carry the last gradient from one doTask run to the next, so each transition starts
     * from the colour the previous one ended on.
     */
    private GradientDrawable mEndGradient, mStartGradient;
    private Runnable mRunnable;
    private Handler mHandler;
    private RelativeLayout relativeLayout, video_rl;
    private MediaPlayer player;
    private Context mContext;
    private VideoView mVideoView;
    private MediaLoader mMediaLoader;
    private Dialog dialog;
    private File file;
    /**
     * Set when the overlay opens and read by downloadPlayVideo, including retries from the
     * connection dialog and restarts from onResume.
     */
    private String checkVideoUrl = "";
    private LinearLayout buffering_msg;
    /**
     * Blink callback for the buffering message, posted on handler below; blink replaces it, and
     * onPrepared, the close button and onPause remove it.
     */
    private Runnable runnable;
    final Handler handler = new Handler();
    /**
     * Static label of the last chosen main menu, set in onClick just before BaseActivity starts.
     */
    public static String mainMenuName;
    /**
     * Becomes true on the first onPause; from then on each onResume removes the last breadcrumb
     * entry that onClick pushed.
     */
    private boolean isPause;

    /**
     * The order of steps matters: the layout must be set before initializeView looks up views, and
     * those views must exist before animateBackground and setClickListener use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideStatusBar(this);
        mContext = this;
        setContentView(R.layout.activity_main);
        initializeView();
        animateBackground();
        setClickListener();
        // Store the first launch date, or show the rate-us dialog 15 days after it
        if (!Utils.getBoolean(mContext, "is_first_launch")) {
            // On first launch the flag is set and today's date is stored as dd/MM/yyyy, the same
            // pattern that the else branch parses back.
            Utils.putBoolean(mContext, "is_first_launch", true);
            Utils.putString(mContext, "first_launch_date", getCurrentDate());
        } else {
            String storedDate = Utils.getString(mContext, "first_launch_date");
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date1 = sdf.parse(storedDate);
                // Today is formatted and parsed again so that both dates fall at midnight, and the
                // day count ignores the time of day.
                Date currentDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
                // For example, stored 01/03/2020 and today 16/03/2020 give a difference of 15, so
                // the dialog is shown if it has not been shown before.
                long diff = differenceDate(date1, currentDate);
                // The first launch on day 15 or later shows the dialog; the show_dialog flag limits
                // it to one showing.
                if (diff >= 15)
                {
                    if (!Utils.getBoolean(mContext, "show_dialog")) {
                        Utils.putBoolean(mContext, "show_dialog", true);
                        showRateUs();
                    }
                }
            } catch (ParseException e) {
                // If the stored date does not parse, the dialog is not shown and the error is only
                // printed.
                e.printStackTrace();
            }
        }
    }

    // Difference between two dates in days.
    public long differenceDate(Date d1, Date d2) {
        // Integer division by 86,400,000 ms truncates toward zero: 36 hours gives 1, and a d2
        // earlier than d1 gives a negative count.
        return (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
    }

    //get date in format
    public static String getCurrentDate() {
        // Uses the default locale and time zone, and the pattern must match the one parsed in
        // onCreate.
        return new SimpleDateFormat("dd/MM/yyyy")
                .format(new Date());
    }

    //initialize
    private void initializeView() {
        // Every id must exist in activity_main, because the later calls on these fields rely on
        // the lookups succeeding.
        navigateBtn = findViewById(R.id.nav_btn);
        readText = findViewById(R.id.read_txt);
        meditateNowText = findViewById(R.id.meditate_txt);
        challengesText = findViewById(R.id.challenge_txt);
        exploreText = findViewById(R.id.explore_txt);
        relativeLayout = findViewById(R.id.main_box);
        web_link_tv = findViewById(R.id.web_link_tv);
        video_rl = findViewById(R.id.video_rl);
        buffering_msg = findViewById(R.id.buffering_msg);
    }

    private void setClickListener() {
        // Sends every menu view to the single onClick switch in this activity.
        navigateBtn.setOnClickListener(this);
        readText.setOnClickListener(this);
        meditateNowText.setOnClickListener(this);
        challengesText.setOnClickListener(this);
        exploreText.setOnClickListener(this);
        web_link_tv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // After a pause, the user is returning from another screen, so the breadcrumb pushed
        // before leaving is dropped.
        super.onResume();
        if (isPause) {
            // The size check stops remove(-1) from being called on an empty list.
            if(AppConstants.bradcumsList.size()>0) {
                AppConstants.bradcumsList.remove(AppConstants.bradcumsList.size() -1);
            }
        }
        // onPause stopped the welcome video; an overlay still open streams it again.
        if (mVideoView != null && video_rl.getVisibility() == View.VISIBLE && Utils.hasInternetConnection(mContext)) {
            downloadPlayVideo();
        }
    }

    @Override
    protected void onPause() {
        // Stops everything tied to the video overlay but leaves the overlay visible, which is the
        // condition onResume checks to restart the stream.
        super.onPause();
        isPause = true;
        if (player != null) {
            player.stop();
        }
        handler.removeCallbacks(runnable);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setMediaController(null);
        }
    }

    //Button Click Event
    @Override
    public void onClick(View view) {
        // Built up front for the three entries that open BaseActivity; the other cases ignore it.
        Intent intent = new Intent(MainActivity.this, BaseActivity.class);
        switch (view.getId()) {
            case R.id.nav_btn:
                // overridePendingTransition(0, 0) here and in the cases below switches screens
                // with no animation.
                startActivity(new Intent(MainActivity.this, SideMenuActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.back_btn:
                finish();
                break;

            case R.id.read_txt:
                mainMenuName = "READ  ";
                // The menu id in the extra differs per entry (4 read, 3 meditate, 1 explore), and
                // the breadcrumb is pushed before startActivity, so onResume can pop it on return.
                intent.putExtra(AppConstants.MENUID_KEY, 4);
                AppConstants.bradcumsList.add(getString(R.string.read_str));
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;

            case R.id.meditate_txt:
                mainMenuName = "MEDITATE NOW";
                intent.putExtra(AppConstants.MENUID_KEY, 3);
                AppConstants.bradcumsList.add(getString(R.string.meditate_now_str));
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;

            case R.id.challenge_txt:
                startActivity(new Intent(MainActivity.this, ChallengeWebViewActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.explore_txt:
                mainMenuName = "EXPLORE";
                intent.putExtra(AppConstants.MENUID_KEY, 1);
                AppConstants.bradcumsList.add(getString(R.string.explore_str));
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;

            case R.id.web_link_tv:
                // show the video overlay and play the welcome video
                video_rl.setVisibility(View.VISIBLE);
                checkVideoUrl = "https://videos.example/v5Appfiles/v5%20welcome%20april%202020.mp4";

                mMediaLoader = MediaLoader.getInstance(this);
                // The write permission is only requested here; the stream below starts without
                // waiting for the user's answer.
                if (!checkWritePermission())
                {
                    requestWritePermission();
                }
                // The VideoView is looked up only when the overlay first opens, so mVideoView
                // stays null until then; onResume, onPause, onBackPressed and onDestroy check for
                // that null.
                mVideoView = findViewById(R.id.html_video_view);
                mVideoView.setKeepScreenOn(true);
                ImageButton close_btn = findViewById(R.id.close_btn);
                // Closing does what onPause does and also hides the overlay, which keeps onResume
                // from restarting the video.
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (player != null) {
                            player.stop();
                        }
                        buffering_msg.setVisibility(View.GONE);
                        handler.removeCallbacks(runnable);
                        mVideoView.stopPlayback();
                        mVideoView.setMediaController(null);
                        video_rl.setVisibility(View.GONE);
                    }
                });
                //Creating MediaController
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(mVideoView);
                // When the video ends, playback stops and the overlay hides.
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (player != null) {
                            player.stop();
                        }
                        mVideoView.stopPlayback();
                        mVideoView.setMediaController(null);
                        video_rl.setVisibility(View.GONE);
                    }
                });
                // setAnchorView above builds the controller's child views, so styling has to come
                // after it; downloadPlayVideo later sets a new controller, styled the same way.
                styleMediaController(mediaController);
                mVideoView.setMediaController(mediaController);
                // With no connection, the dialog's OK button retries downloadPlayVideo once a
                // connection exists.
                if (Utils.hasInternetConnection(mContext)) {
                    downloadPlayVideo();
                } else {
                    showConnectionDialog(2);
                }
                break;
            default:
                break;
        }
    }

    // no internet connection dialog
    private void showConnectionDialog(int dailogType) {
        // The dialog goes into the shared dialog field, which the download and cache callbacks
        // dismiss at 100 percent; the rate-us and thank-you dialogs reuse the same field.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_connection_dailog_layout);
        TextView txt_ok = dialog.findViewById(R.id.btn_tv);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK does nothing while still offline, so the dialog closes only after a
                // successful retry or through the close icon.
                if (Utils.hasInternetConnection(mContext)) {
                    dialog.dismiss();
                    downloadPlayVideo();
                }
            }
        });
        ImageView ivClose = dialog.findViewById(R.id.close_iv);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and taps outside cannot dismiss it; only its buttons can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // to show rate us dailog 15 days after the first launch
    private void showRateUs() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dailog_layout);
        TextView txt_ok = dialog.findViewById(R.id.ok_tv);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK dismisses and opens the store only when online; taps made while offline are
                // ignored.
                if (Utils.hasInternetConnection(mContext)) {
                    dialog.dismiss();
                    launchMarket();
                }
            }
        });
        TextView txt_close = dialog.findViewById(R.id.close_tv);
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes this dialog and opens the thank-you dialog, which takes over
                // the same dialog field.
                dialog.dismiss();
                showThankDialog();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // Go to market
    private void launchMarket() {
        // The market scheme with this package name opens the app's store listing; if no app
        // handles it, a toast is shown instead of a crash.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    // shown when the rate us dialog is closed
    private void showThankDialog() {
        // Has a single OK button that only dismisses; like the other dialogs, it cannot be
        // cancelled by back or an outside tap.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.thank_you_dailog_layout);
        TextView txt_ok = dialog.findViewById(R.id.ok_tv);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; playback is then stopped, and the fade
        // animation replaces the default exit transition.
        super.onBackPressed();
        if (player != null) {
            player.stop();
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setMediaController(null);
        }
        finish();
        overridePendingTransition(R.anim.tabs_activity_fade_in,
                R.anim.tabs_activity_fade_out);
    }

    // release video playback
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the gradient loop, which would otherwise keep reposting itself every mInterval
        // ms and keep this activity referenced by the handler.
        mHandler.removeCallbacks(mRunnable);
        if (player != null) {
            player.stop();
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setMediaController(null);
        }
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Logs the cached percentage; only a fully cached file (100) closes a showing dialog.
        Log.e("progress",""+percentsAvailable);
        if (percentsAvailable == 100) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onProgress(String url, File file, int percent) {
        // Dismisses the stored dialog when a download reaches 100 percent; lower values do
        // nothing.
        if (dialog != null) {
            if (percent == 100) {
                dialog.dismiss();
            }
        }
    }

    // Style the Media Controller
    private void styleMediaController(View view) {
        // Walks the controller's view tree recursively through LinearLayouts and tints each
        // SeekBar's progress and thumb white, leaving other views as they are.
        if (view instanceof MediaController) {
            MediaController mediaController = (MediaController) view;
            for (int i = 0; i < mediaController.getChildCount(); i++) {
                View childView = mediaController.getChildAt(i);
                styleMediaController(childView);
            }
        } else if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;

            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View childView = linearLayout.getChildAt(i);
                styleMediaController(childView);
            }

        } else if (view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) view;
            // mutate gives this seek bar its own drawable state, so the colour filter does not
            // spread to other views that share the same drawable.
            Drawable progressDrawable = seekBar.getProgressDrawable().mutate();
            progressDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

            Drawable thumbDrawable = seekBar.getThumb().mutate();
            thumbDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    // blink the buffering message while the video loads
    private void blink() {
        // A blink still running from an earlier start is stopped before this one replaces it.
        handler.removeCallbacks(runnable);
        // Each run flips the message: a visible one fades to alpha 0 over 1000 ms and becomes
        // INVISIBLE at the end, and an INVISIBLE one is shown and fades back to 1. A GONE message
        // is left alone.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (buffering_msg.getVisibility() == View.VISIBLE) {
                    buffering_msg.animate()
                            .alpha(0.0f)
                            .setDuration(1000)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    buffering_msg.setVisibility(View.INVISIBLE);
                                }
                            });
                } else {
                    if (buffering_msg.getVisibility() == View.INVISIBLE) {
                        buffering_msg.setVisibility(View.VISIBLE);
                        buffering_msg.animate()
                                .alpha(1.0f)
                                .setDuration(1000)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }
                                });
                    }
                }
                // The runnable reposts itself every 1400 ms, 400 ms longer than each 1000 ms fade,
                // until the video is prepared, closed or paused.
                handler.postDelayed(runnable, 1400);
            }
        };
        // The first toggle happens 1400 ms after blink is called.
        handler.postDelayed(runnable, 1400);
    }

    // stream and play the welcome video
    public void downloadPlayVideo() {
        // Needs mVideoView from the overlay click, and the blink starts before the stream is set
        // so that the user sees it during preparation.
        buffering_msg.setVisibility(View.VISIBLE);
        blink();
        try {
            // A new controller is attached on each call because onPause, the close button and
            // completion all detach the old one.
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(mVideoView);
            styleMediaController(mediaController);

            //Getting the video uri
            Uri videoUri = Uri.parse(checkVideoUrl);

            //Setting MediaController and URI
            mVideoView.setMediaController(mediaController);
            // setVideoURI starts preparing the stream asynchronously; an exception while setting
            // it up is logged, and the focus and listener steps still run.
            mVideoView.setVideoURI(videoUri);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        mVideoView.requestFocus();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts only once the stream is prepared, and the buffering message is
                // hidden and stops blinking then.
                buffering_msg.setVisibility(View.GONE);
                handler.removeCallbacks(runnable);
                mVideoView.start();
            }
        });
    }

    private void animateBackground() {
        // The first gradient is set directly so the background is never blank, and doTask runs 1
        // ms later to start the loop.
        mScreenSize = getScreenSize();
        mHandler = new Handler();
        mGradientGenerator = new GradientGenerator(mContext, mScreenSize);
        mStartGradient = mGradientGenerator.getRandomGradientDrawable();
        relativeLayout.setBackground(mStartGradient);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                doTask();
            }
        };
        mHandler.postDelayed(mRunnable, 1);
    }

    protected void doTask() {
        // On the first run mEndGradient is null, so the fade starts from the gradient set in
        // animateBackground; after that it starts from the previous end.
        if (mEndGradient != null) {
            mStartGradient = mEndGradient;
        }

        GradientDrawable randomGradientDrawable =
                mGradientGenerator.getRandomGradientDrawable();
        GradientDrawable[] layers = {
                mStartGradient,
                randomGradientDrawable
        };

        // The new random gradient becomes the next run's start, so one transition joins the next
        // without a jump.
        mEndGradient = layers[layers.length - 1];

        drawable = new TransitionDrawable(layers);
        // With mInterval at 50000, the fade lasts 50 s, and the next run is posted for the same
        // moment it ends.
        drawable.startTransition(mInterval);

        relativeLayout.setBackground(drawable);

        mHandler.postDelayed(mRunnable, mInterval);
    }

    protected Point getScreenSize() {
        // Reads the full display size in pixels from the default display; GradientGenerator
        // receives it to size the drawables.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private void playVideo() {
        // Plays from the path held in the file field and starts as soon as the player is prepared.
        Uri videoUri = Uri.parse(file.getPath());
        mVideoView.setVideoURI(videoUri);

        //Requesting focus
        mVideoView.requestFocus();

        //Start Video When Prepared
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
            }
        });
    }

    private void requestPermission() {
        // When the system says a rationale is due, a toast is shown instead of a request;
        // otherwise read storage is requested with code 1.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    private boolean checkWritePermission() {
        // Returns true only when write storage is already granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestWritePermission() {
        // Same pattern as requestPermission, but for write storage with code 2.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the text's bytes in the platform default
     * charset; a missing algorithm becomes an unchecked IllegalStateException.
     */
    public static String computeMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(text.getBytes());
            return bytesToHexString(result);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0 to 255 so %02x prints exactly two digits; for
            // example, byte -1 gives ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
