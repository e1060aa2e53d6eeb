/*
 * Lists the videos saved in the app's video folder in a grid and opens a tapped one in an outside
 * player. onCreate binds the views and starts AsyncTaskRunner. Its onPreExecute shows a spinner
 * and clears the list, doInBackground rebuilds videoPaths through Utils.getfile, and onPostExecute
 * shows either the empty-state text or a grid backed by VideoGallary_Adapter. Both the system back
 * key and the header back button start MainActivity. onDestroy dismisses the spinner if the
 * activity goes away while it is still showing.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.Utility.Utils;
import iscon.dev.uttarayanphotovideomaker.adapter.VideoGallary_Adapter;
import iscon.dev.uttarayanphotovideomaker.splash.activity.MainActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MycreationActivity extends AppCompatActivity {
    VideoGallary_Adapter videoAdapter;
    ImageView backButton;
    private GridView lstList;
    private ProgressDialog progress;
    public static boolean clickCheck = false;
    TextView noVideoText;
    /**
     * Replaced on the background thread in doInBackground, then read on the UI thread in
     * onPostExecute and in item clicks; grid positions index straight into it.
     */
    ArrayList<String> videoPaths = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Neither super.onBackPressed() nor finish() is called, so back opens MainActivity on top
        // and leaves this activity on the stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        noVideoText=(TextView)findViewById(R.id.novideotext);

        lstList = (GridView) findViewById(R.id.lstList);

        backButton = (ImageView) findViewById(R.id.back);


        // The views must be bound before this point, because onPostExecute writes to noVideoText
        // and lstList.
        new AsyncTaskRunner().execute();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_creations_activity = new Intent(MycreationActivity.this, MainActivity.class);
                startActivity(i_creations_activity);
            }
        });
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(MycreationActivity.this);
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Runs on the UI thread before doInBackground assigns a new list.
            videoPaths.clear();
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            File dir = new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.VideoFolder + "/");
            videoPaths = Utils.getfile(dir, "video");
            try {
                // Adds a fixed half-second delay before onPostExecute runs; an interrupt only logs
                // and ends the wait early.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progress.dismiss();
            // With no videos, no adapter is set and the grid is made INVISIBLE, which keeps its
            // layout space, so the click listener below never receives a position.
            if (videoPaths.size() == 0){

                noVideoText.setVisibility(View.VISIBLE);

                lstList.setVisibility(View.INVISIBLE);

            }else {
                noVideoText.setVisibility(View.GONE);
                videoAdapter = new VideoGallary_Adapter(MycreationActivity.this, videoPaths);
                lstList.setAdapter(videoAdapter);
            }
            
            lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Allow file:// URIs to be handed to other apps on API 24+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            // Called by reflection because this method is not part of the public
                            // SDK. A failure is only logged; the intent carries a content URI from
                            // the FileProvider, so it opens either way.
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Intent i_Play_video = new Intent();
                    i_Play_video.setAction(Intent.ACTION_VIEW);
                    // The file is shared as a content URI under the authority packageName +
                    // ".provider"; FileProvider.getUriForFile throws IllegalArgumentException if
                    // the file lies outside that provider's configured paths.
                    i_Play_video.setDataAndType(FileProvider.getUriForFile(MycreationActivity.this, getPackageName() + ".provider", new File(videoPaths.get(position))), "video/*");
                    // Without this grant, the receiving player could not read the content URI.
                    i_Play_video.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(i_Play_video);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving its activity if the load is still
        // running.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
