/*
 * Lists files found in two cache folders under the app's external data directory, audio-cache
 * first and then video-cache, as Items holding the file name, the full path in the thumbnail
 * field, and the size in whole megabytes. Files can be removed by select-all plus the delete icon,
 * which deletes every selected file and rebuilds the adapter, or by swiping a row left, which
 * deletes one file. Deletion looks a name up in video-cache first and falls back to audio-cache.
 * The empty-list label replaces the list whenever cartList ends up empty.
 */
package com.example.sl_lap2.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sl_lap2.adapter.DownloadedListAdapter;
import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.helper.RecyclerItemTouchHelper;
import com.example.sl_lap2.modle.Item;
import com.example.sl_lap2.utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedListActivity extends AppCompatActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; each Item carries its own selected flag, which the
     * delete icon reads.
     */
    private List<Item> cartList;
    private Context context;
    private LinearLayout backBtn;
    private DownloadedListAdapter mAdapter;
    private RelativeLayout rl_view;
    private TextView empty_list_tv, select_all_tv;
    private ImageView delete_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideStatusBar(this);
        setContentView(R.layout.downloaded_list);
        context = this;
        recyclerView = findViewById(R.id.recycler_view);
        select_all_tv = findViewById(R.id.select_all_tv);
        empty_list_tv = findViewById(R.id.empty_list_tv);
        backBtn = findViewById(R.id.back_btn_layout);
        rl_view = findViewById(R.id.rl_view);
        delete_iv = findViewById(R.id.delete_iv);
        cartList = new ArrayList<>();
        String root_sd = Environment.getExternalStorageDirectory().toString();
        String path = root_sd + "/Android/data/" + getPackageName() + "/cache/video-cache";
        Log.d("Files", "Path: " + path);
        File f = new File(path);
        // listFiles returns null when the folder is missing or cannot be read, which the null
        // check further down handles.
        File video_file[] = f.listFiles();
        select_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks every item selected in the model, then calls the adapter's selectAll;
                // mAdapter is assigned later in onCreate, before any click can run.
                for (int k = 0; k < cartList.size(); k++) {
                    cartList.get(k).setSelected(true);

                }
                mAdapter.selectAll();

            }
        });
        String audio_path = root_sd + "/Android/data/" + getPackageName() + "/cache/audio-cache";
        Log.d("Files", "Path: " + audio_path);
        File a = new File(audio_path);
        // Null for a missing folder, so the loop below is guarded against both null and zero
        // length.
        File[] audio_file = a.listFiles();
        if (audio_file != null && audio_file.length > 0) {
            for (int j = 0; j < audio_file.length; j++) {
                Item item = new Item();
                item.setName("" + audio_file[j].getName());
                item.setThumbnail(audio_path + "/" + audio_file[j].getName());
                // Integer division truncates: a 5,500,000-byte file gives 5371 KB, then 5 MB,
                // stored as "5.0"; any file under 1 MB shows "0.0".
                long file_size = audio_file[j].length() / 1024 / 1024;
                item.setSize("" + Float.parseFloat(String.valueOf(file_size)));
                cartList.add(item);
                Log.d("AudioFiles", "AudioFileName:" + audio_file[j].getName());
            }
        }
        // Audio items are already in cartList at this point, so the empty state is set here only
        // when both lists are empty.
        if (video_file != null) {
            Log.d("Files", "Size: " + video_file.length);
            if (video_file.length > 0) {
                empty_list_tv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                for (int i = 0; i < video_file.length; i++) {
                    Item item = new Item();
                    item.setName("" + video_file[i].getName());
                    item.setThumbnail(path + "/" + video_file[i].getName());
                    long file_size = video_file[i].length() / 1024 / 1024;
                    item.setSize("" + Float.parseFloat(String.valueOf(file_size)));
                    cartList.add(item);
                    Log.d("Files", "FileName:" + video_file[i].getName());
                }
            } else if (cartList.size() == 0) {
                rl_view.setVisibility(View.GONE);
                empty_list_tv.setVisibility(View.VISIBLE);
            }
        }
        // Also covers a missing video folder, where the branch above is skipped entirely.
        if (cartList != null && cartList.size() == 0) {
            rl_view.setVisibility(View.GONE);
            empty_list_tv.setVisibility(View.VISIBLE);
        }
        delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only selected items are deleted and removed; unselected ones keep their order.
                for (int l = 0; l < cartList.size(); l++) {
                    if (cartList.get(l).isSelected()) {
                        String fname = cartList.get(l).getName();
                        // A name is looked up in video-cache first, and audio-cache is tried only
                        // when no such video file exists.
                        File video_file = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/cache/video-cache", "" + fname);
                        if (video_file.exists()) {
                            video_file.delete();
                        } else {
                            File audio_file = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/cache/audio-cache", "" + fname);
                            if (audio_file.exists()) {
                                audio_file.delete();
                            }
                        }
                        cartList.remove(cartList.get(l));
                        // the next item has shifted into this index
                        l--;

                    }
                }
                // A new adapter is built from the pruned list instead of notifying the old one.
                if (cartList != null && cartList.size() == 0) {
                    rl_view.setVisibility(View.GONE);
                    empty_list_tv.setVisibility(View.VISIBLE);
                } else if (cartList != null && cartList.size() > 0) {
                    mAdapter = new DownloadedListAdapter(DownloadedListActivity.this, cartList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The divider is added only when none exists, so repeated deletes do not stack
                    // dividers.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                    }
                    recyclerView.setAdapter(mAdapter);
                }
            }
        });
        mAdapter = new DownloadedListAdapter(this, cartList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // No drag directions and only a left swipe are enabled; swipes are reported to this
        // activity's onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, DownloadedListActivity.this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, 0);
            }
        });


    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof DownloadedListAdapter.MyViewHolder) {
            // The row's current adapter position picks the item, not the position argument.
            String fname = cartList.get(viewHolder.getAdapterPosition()).getName();
            getFilesDir();
            File vie_file = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/cache/video-cache", "" + fname);
            // Falls back to audio-cache; if the file is in neither folder, delete returns false
            // and the toast shows that.
            if (!vie_file.exists()) {
                vie_file = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/cache/audio-cache", "" + fname);
            }
            boolean deleted = vie_file.delete();
            Toast.makeText(context, "deleted==" + deleted, Toast.LENGTH_SHORT).show();

            // The row is removed through the adapter whether or not the file was actually deleted.
            mAdapter.removeItem(viewHolder.getAdapterPosition());
        }
    }
}
