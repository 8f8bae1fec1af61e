// Stand-in for the media loader library's download listener, which no reachable registry serves:
// only the members that the app implements.
package com.vincan.medialoader.download;

import java.io.File;

public interface DownloadListener {

    void onProgress(String url, File file, int percent);

    void onError(Throwable throwable);
}
