/*
 * Serves real HTTP from a local server to exercise VideoViewActivity's caching proxy. It then
 * builds DownloadedListActivity over files placed in the app's external cache folders. It checks
 * listing, row size text, selection, delete-all, deleting only the checked row, swipe deletion and
 * the empty view. The static helpers create cache files and force the list to lay out so its rows
 * can be inspected.
 */
package com.example.sl_lap2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.sl_lap2.adapter.DownloadedListAdapter;
import com.example.sl_lap2.gradientdemoapp.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media player through the caching proxy, and the storage screen that lists what is cached.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The location where the app's cache folders are expected: external storage, then
     * Android/data/<package>/cache/<name>. The tests use video-cache and audio-cache.
     */
    static File cacheFolder(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/"
                + RuntimeEnvironment.getApplication().getPackageName() + "/cache/" + name);
    }

    /**
     * Writes a file of the given number of zero bytes into the named cache folder, creating
     * missing folders first; an existing file of that name is overwritten.
     */
    static File cachedFile(String folder, String name, int bytes) throws IOException {
        File file = new File(cacheFolder(folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * The path the shadow VideoView last received, which is what the proxy returned.
     */
    static String videoPath(VideoViewActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoPath();
    }

    /**
     * Drains pending main-looper tasks so posted updates reach the list. It then measures and lays
     * out the RecyclerView at 480 by 800 pixels, so that rows exist for
     * findViewHolderForAdapterPosition.
     */
    static RecyclerView listShown(DownloadedListActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView;
    }

    @Test
    public void playerCachesWhatItPlaysAndTheStorageScreenListsIt() throws Exception {
        // 3 * 1024 * 1024 = 3145728 zero bytes, which the storage screen is expected to show as
        // "3.0 MB".
        final byte[] media = new byte[3 * 1024 * 1024];
        // Port 0 lets the system choose a free port on the loopback address; the second 0 asks for
        // the default backlog.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clip.mp3", exchange -> {
            // Sends a fixed Content-Length, then the whole body, then closes the exchange.
            exchange.sendResponseHeaders(200, media.length);
            exchange.getResponseBody().write(media);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp3";
        Intent intent = new Intent().putExtra("KEY_VIDEO_TYPE", "AUDIO").putExtra("KEY_VIDEO_URL", url);

        VideoViewActivity first = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // On a first play nothing is cached yet, so the proxy returns the remote URL unchanged.
        assertEquals(url, videoPath(first));
        VideoView videoView = first.findViewById(R.id.video_view);
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());

        File[] cached = null;
        // The download finishes off the test thread, so this polls up to 100 times at 100 ms,
        // about 10 s, until a finished file appears. Names ending in .download are skipped as
        // still in progress.
        for (int i = 0; i < 100 && (cached == null || cached.length == 0); i++) {
            Thread.sleep(100);
            cached = cacheFolder("video-cache").listFiles((dir, name) -> !name.endsWith(".download"));
        }
        assertEquals(1, cached.length);
        assertEquals(media.length, cached[0].length());
        // A second activity for the same URL gets a file URI of the cached copy instead of the
        // URL.
        VideoViewActivity again = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals(Uri.fromFile(cached[0]).toString(), videoPath(again));

        DownloadedListActivity storage = Robolectric.buildActivity(DownloadedListActivity.class).setup().get();
        RecyclerView recyclerView = listShown(storage);
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        DownloadedListAdapter.MyViewHolder row =
                (DownloadedListAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        // The row shows the cached file's own name.
        assertEquals(cached[0].getName(), row.name.getText().toString());
        assertEquals("3.0 MB", row.size.getText().toString());
    }

    @Test
    public void selectAllAndDeleteEmptyBothFoldersAndBackCloses() throws Exception {
        File video = cachedFile("video-cache", "a.mp4", 10);
        File audio = cachedFile("audio-cache", "b.mp3", 10);
        DownloadedListActivity activity = Robolectric.buildActivity(DownloadedListActivity.class).setup().get();
        assertEquals(2, listShown(activity).getAdapter().getItemCount());
        // Selecting all and then deleting removes the files from both folders.
        activity.findViewById(R.id.select_all_tv).performClick();
        activity.findViewById(R.id.delete_iv).performClick();
        assertFalse(video.exists() || audio.exists());
        // With nothing left, the empty message shows and rl_view is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_list_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_view).getVisibility());

        DownloadedListActivity empty = Robolectric.buildActivity(DownloadedListActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_list_tv).getVisibility());
        // back_btn_layout closes the screen.
        empty.findViewById(R.id.back_btn_layout).performClick();
        assertTrue(empty.isFinishing());

        // An empty video folder does not hide the audio files.
        cachedFile("audio-cache", "c.mp3", 10);
        DownloadedListActivity audioOnly = Robolectric.buildActivity(DownloadedListActivity.class).setup().get();
        assertEquals(1, listShown(audioOnly).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, audioOnly.findViewById(R.id.rl_view).getVisibility());
        assertEquals(View.GONE, audioOnly.findViewById(R.id.empty_list_tv).getVisibility());
    }

    @Test
    public void onlyTheCheckedItemIsDeleted() throws Exception {
        File kept = cachedFile("video-cache", "a.mp4", 10);
        File audio = cachedFile("audio-cache", "b.mp3", 10);
        DownloadedListActivity activity = Robolectric.buildActivity(DownloadedListActivity.class).setup().get();
        RecyclerView recyclerView = listShown(activity);
        DownloadedListAdapter.MyViewHolder row =
                (DownloadedListAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        // Row 0 holds the audio file; the test expects audio files to be listed before video ones.
        assertEquals("b.mp3", row.name.getText().toString());
        // performClick toggles the box, and the adapter's listener marks only that row's item as
        // selected.
        row.selectCb.performClick();
        activity.findViewById(R.id.delete_iv).performClick();
        assertFalse(audio.exists());
        assertTrue(kept.exists());
        // Only the unchecked file remains listed.
        assertEquals(1, listShown(activity).getAdapter().getItemCount());
    }

    @Test
    public void swipingDeletesTheFileFromTheFolderThatHoldsIt() throws Exception {
        File video = cachedFile("video-cache", "a.mp4", 10);
        File audio = cachedFile("audio-cache", "b.mp3", 10);
        DownloadedListActivity activity = Robolectric.buildActivity(DownloadedListActivity.class).setup().get();
        // Each pass swipes row 0, the audio file first and then the video file, since audio is
        // listed first.
        for (File file : new File[]{audio, video}) {
            RecyclerView recyclerView = listShown(activity);
            RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(0);
            assertEquals(file.getName(), ((DownloadedListAdapter.MyViewHolder) row).name.getText().toString());
            // Calls the activity's swipe callback directly with a LEFT swipe rather than driving a
            // touch gesture.
            activity.onSwiped(row, android.support.v7.widget.helper.ItemTouchHelper.LEFT, 0);
            assertFalse(file.exists());
        }
        // Both swipes leave the adapter empty.
        assertEquals(0, listShown(activity).getAdapter().getItemCount());
        DownloadedListActivity again = Robolectric.buildActivity(DownloadedListActivity.class).setup().get();
        // A fresh screen over the emptied folders shows the empty message.
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_list_tv).getVisibility());
    }
}
