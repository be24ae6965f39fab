/*
 * Single-question vote screen. onCreate starts a HandlerThread and a RefreshHandler, then loadVote
 * takes the vote JSON from the launching intent's extra or else from a raw resource, fills and
 * shuffles the item list, and posts message 20. The OK and cancel buttons get SubmitClickListener
 * and CancelClickListener. onCreate also records screen size, memory figures, SDK level and
 * home-intent packages in package-visible fields.
 */
package com.welrovan.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.cleanupwidget.CleanupFormatter;
import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.lollilauncher.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteActivity extends Activity {
    private Button okButton, cancelButton;
    private String title;
    private int version;

    ListView list;
    List<SingleChoiceItem> items;
    List<Integer> tempItems;
    SingleChoiceAdapter adapter;
    LayoutInflater inflater;
    EditText reasonInput;

    private Handler handler;
    private volatile Looper looper;

    boolean enabled = true;
    String screenSize;
    String memInfo = "";
    String storageInfo = "";
    String sdkVersion;
    ArrayList<String> homePackages = new ArrayList<String>();

    /**
     * Reads a raw resource as GBK text and appends a newline after every line, so a file with
     * lines a and b returns "a", newline, "b", newline. Any failure to open or read is swallowed
     * and the text read so far is returned, so the result is possibly empty but never null.
     */
    public static String readRawResource(Context context, int resourseid) {
        InputStream inputStream = null;
        BufferedReader bufReader = null;
        Resources resources = context.getResources();
        StringBuffer buffer = new StringBuffer();
        try {
            inputStream = resources.openRawResource(resourseid);
            bufReader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (Exception e) {
            }
        }
        return buffer.toString();
    }

    private void loadVote() {
        // A vote string from this extra takes priority, and the raw JSON is read only when the
        // extra is absent. An empty extra is kept, and the emptiness check below then skips
        // parsing.
        String volString = getIntent().getStringExtra("extra_vote_show_string");
        if (volString == null) {
            try {
                volString = readRawResource(this, R.raw.vote_json);
            } catch (Exception ed) {
            }
        }
        if (volString != null && !volString.isEmpty()) {
            try {
                // The expected JSON has vote_version and vote_title at the top level and a vote
                // object holding a value array of strings. A missing vote object or value array
                // throws inside this try, leaving items empty and sending no message.
                JSONObject oldvote = new JSONObject(volString);
                version = oldvote.optInt("vote_version");
                title = oldvote.optString("vote_title");
                JSONObject votelist = oldvote.optJSONObject("vote");
                JSONArray jsonarray = votelist.optJSONArray("value");
                for (int k = 0; k < jsonarray.length(); k++) {
                    SingleChoiceItem item = new SingleChoiceItem(VoteActivity.this, jsonarray.optString(k));
                    items.add(item);
                }
                Collections.shuffle(items);
                // Message 20 goes out only after every option has been added and shuffled.
                Message msg = handler.obtainMessage();
                msg.what = 20;
                msg.sendToTarget();
            } catch (Exception ed) {
            }
        }
    }

    public static void start(Context context) {
        Intent i = new Intent(context, VoteActivity.class);
        try {
            context.startActivity(i);
        } catch (Exception e) {
        }
    }

    // builds the adapter for the loaded vote items
    static void access$1700(VoteActivity activity) {
        activity.adapter = new SingleChoiceAdapter(activity);
        activity.list.setAdapter(activity.adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);

        HandlerThread thread = new HandlerThread("kk_VoteActivity");
        thread.start();
        looper = thread.getLooper();
        // The handler must exist before loadVote, which posts to it.
        handler = new RefreshHandler(this);

        list = (ListView) findViewById(R.id.list);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);

        // Both lists are created before loadVote, which appends parsed options to items.
        items = new ArrayList<SingleChoiceItem>();
        tempItems = new ArrayList<Integer>();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        reasonInput = new EditText(this);
        reasonInput.setLines(2);
        // The reason field accepts at most 200 characters and sits in a footer row below the
        // options.
        reasonInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        reasonInput.setHint(getString(R.string.vote_other_reason));
        reasonInput.setTextSize(16);
        LinearLayout footer = new LinearLayout(this);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelOffset(R.dimen.vote_edit_margin);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(reasonInput, p);
        // The footer is added before any adapter is set, because older ListView versions reject
        // footers added after setAdapter.
        list.addFooterView(footer);

        loadVote();

        TextView msgView = (TextView) findViewById(R.id.vote_msg_tag);
        // title is filled by loadVote, so this must come after it. If loading failed, title is
        // still null.
        msgView.setText(title);
        msgView.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(new SubmitClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored as width, " * ", height, for example "1080 * 1920".
        screenSize = new StringBuilder().append(dm.widthPixels).append(" * ").append(dm.heightPixels)
                .toString();
        // If either call throws, any field not yet assigned keeps its initial empty string.
        try {
            memInfo = CleanupFormatter.formatSize(MemoryCleaner.getTotalMemory());
            storageInfo = CleanupFormatter.formatSize(MemoryCleaner.getAvailableMemory(this.getApplicationContext()));
        } catch (Exception e) {
        }
        sdkVersion = new StringBuilder().append(Build.VERSION.SDK_INT).toString();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        // Every activity that answers the home intent adds its package name, so a package with two
        // home activities appears twice.
        List<ResolveInfo> res = this.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri : res) {
            homePackages.add(ri.activityInfo.packageName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quits the HandlerThread started in onCreate so its thread can end.
        looper.quit();
    }
}
