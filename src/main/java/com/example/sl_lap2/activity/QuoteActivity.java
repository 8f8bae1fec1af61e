/*
 * Shows a random quote and its author as a timed splash screen, then opens MainActivity. onCreate
 * also parses a bundled JSON asset with Gson and stores its menu, list and URL details in shared
 * AppConstants fields. onStart schedules the move to MainActivity after 8 s on a Handler, and
 * onStop clears every pending callback. The pause button's own text serves as the paused state,
 * while Skip cancels the timer and moves on at once.
 */
package com.example.sl_lap2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.modle.JsonResponse;
import com.example.sl_lap2.utility.AppConstants;
import com.example.sl_lap2.utility.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class QuoteActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView skip_btn,pause_btn,quote_text,author_text;
    private String[] quote_array;
    private String[] author_array;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideStatusBar(this);
        setContentView(R.layout.quotescreen);
        skip_btn = findViewById(R.id.skip_btn);
        pause_btn = findViewById(R.id.pause_btn);
        quote_text = findViewById(R.id.quote_text);
        author_text = findViewById(R.id.author_text);
        quote_array = getResources().getStringArray(R.array.quote);
        author_array = getResources().getStringArray(R.array.author_quote);
        Random r = new Random();
        // nextInt(20) picks 0 to 19, so both string arrays need at least 20 entries, with each
        // quote and its author at the same position.
        int quoteIndex = r.nextInt(20);
        quote_text.setText(""+quote_array[quoteIndex]);
        author_text.setText(""+author_array[quoteIndex]);
        setClickListener();
        setMenuData();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // A new Handler and runnable are made on each start, after onStop has cleared the old
        // ones.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                startNextActivity();
            }
        };

        // MainActivity opens automatically after 8 s unless skipped or paused; a splash paused
        // before leaving stays paused until Resume is pressed.
        if (pause_btn.getText().toString().equalsIgnoreCase(getString(R.string.pause_txt))) {
            handler.postDelayed(runnable, 8000L);
        }
    }

    public void startNextActivity() {
        Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(homeIntent);
        finish();
    }

    public void skipSplashScreen() {
        if (handler != null) {
            // Clears all pending messages so the timer cannot start MainActivity a second time
            // after this direct start.
            handler.removeCallbacksAndMessages(null);
        }
        startNextActivity();
    }

    public void pauseSplashScreen() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void resumeSplashScreen() {
        if (handler != null) {
            // Starts the full 8 s wait again rather than the time that was left.
            handler.postDelayed(runnable, 8000L);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setClickListener() {
        skip_btn.setOnClickListener(this);
        pause_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_btn:
                skipSplashScreen();
                break;
            case R.id.pause_btn:
                // The label is the state: showing the pause text means the timer is running, so
                // this tap pauses it and the label flips to resume.
                if (pause_btn.getText().toString().equalsIgnoreCase(getString(R.string.pause_txt))) {
                    pauseSplashScreen();
                    pause_btn.setText(getString(R.string.resume_txt));
                } else {
                    resumeSplashScreen();
                    pause_btn.setText(getString(R.string.pause_txt));
                }
                break;
        }
    }

    public void setMenuData() {
        Gson  gson = new Gson();
        String json = readJSONFromAsset();
        //Using Gson we can convert json string to object
        JsonResponse jsonResponse = gson.fromJson(json, JsonResponse.class);
        // The parsed lists are stored as raw ArrayLists in the shared AppConstants fields.
        AppConstants.menuDetails = (ArrayList) jsonResponse.getMenuDetail();
        AppConstants.listDetails = (ArrayList) jsonResponse.getListDetail();
        AppConstants.urlDetails = (ArrayList) jsonResponse.getUrlDetail();
    }

    public String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("menuDataJsonNew.json");
            // available() is taken as the whole asset length and read in one call, then decoded as
            // UTF-8; on IOException the method returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            Log.e("json", "" + json);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
