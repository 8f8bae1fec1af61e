/*
 * Application subclass that stores itself in a static field when created and keeps one lazily
 * built video cache proxy for the whole process.
 */
package com.example.sl_lap2.helper;

import android.app.Activity;
import android.app.Application;

import com.danikula.videocache.HttpProxyCacheServer;

public class App extends Application {

    private HttpProxyCacheServer proxy;

    public static synchronized App getInstance() {
        return mInstance;
    }

    private static App mInstance;

    public static final String TAG = "App";

    public static HttpProxyCacheServer getProxy(Activity activity) {
        App app = (App) activity.getApplicationContext();
        // Built on the first call and reused afterwards; the activity must belong to this App for
        // the cast to hold.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

    }

}
