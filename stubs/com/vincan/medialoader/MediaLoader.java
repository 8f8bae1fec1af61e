// Stand-in for the media loader library, which no reachable registry serves: the app only takes
// its shared instance, so that is all this holds.
package com.vincan.medialoader;

import android.content.Context;

public class MediaLoader {

    private static MediaLoader instance;

    private MediaLoader() {
    }

    public static synchronized MediaLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaLoader();
        }
        return instance;
    }
}
