// Stand-in for the video cache library's proxy, which no reachable registry serves. It does the
// caching in small: the first request of a URL fetches it in the background into "video-cache"
// under the app's external cache folder, and hands back the URL itself; once that file is whole,
// the same URL is answered with the cached file. Only the members that the app calls.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final Set<String> fetching = Collections.synchronizedSet(new HashSet<String>());

    public HttpProxyCacheServer(Context context) {
        // The app's cache folder on the primary external storage, where the storage screen looks.
        cacheDir = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + context.getPackageName() + "/cache/video-cache");
    }

    public String getProxyUrl(final String url) {
        final File cached = new File(cacheDir, fileName(url));
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        if (fetching.add(url)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetch(url, cached);
                }
            }).start();
        }
        return url;
    }

    private void fetch(String url, File cached) {
        File partial = new File(cacheDir, cached.getName() + ".download");
        try {
            cacheDir.mkdirs();
            try (InputStream in = new URL(url).openStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            partial.renameTo(cached);
        } catch (Exception e) {
            partial.delete();
        } finally {
            fetching.remove(url);
        }
    }

    // The same URL always gives the same name: the MD5 of the URL in hex.
    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
