// Stand-in for the video cache library's listener interface, which no reachable registry serves:
// only the member that the app implements.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
