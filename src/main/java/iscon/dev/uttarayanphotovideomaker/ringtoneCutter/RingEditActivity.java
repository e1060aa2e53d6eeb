/*
 * Both bars count whole seconds of the track, and showTime keeps their labels in step with them.
 * OK opens FileSaveDialog, which calls saveClip with the name. saveClip runs ffmpeg in a
 * background task and, if it succeeds, points VideoEditingActivity.musicuri, Utils.musicData and
 * FileSaveDialog.nameAudio at the new file. The activity finishes whether or not the cut worked.
 */
package iscon.dev.uttarayanphotovideomaker.ringtoneCutter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import iscon.dev.uttarayanphotovideomaker.Activity.VideoEditingActivity;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.Utility.Utils;

import java.io.File;

/**
 * Cuts VideoEditingActivity.musicuri between a start and an end second chosen on two bars, and
 * saves the clip in the app folder under a typed name. The clip becomes the editor's track.
 */
public class RingEditActivity extends AppCompatActivity {
    private SeekBar startBar, endBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_edit);
        startBar = (SeekBar) findViewById(R.id.seekAudio);
        endBar = (SeekBar) findViewById(R.id.seekAudio2);
        // Truncated to whole seconds, so a 245.9 s track gives 245.
        int seconds = Utils.durationSeconds(VideoEditingActivity.musicuri);
        // The listeners are set before the bars, so endBar.setProgress below updates the End
        // label. setMax comes before setProgress so the progress isn't clamped to the default
        // maximum of 100; a 245 s track shows "End 4:05".
        showTime(startBar, (TextView) findViewById(R.id.tvStartVideo), "Start ");
        showTime(endBar, (TextView) findViewById(R.id.tvEndVideo), "End ");
        startBar.setMax(seconds);
        endBar.setMax(seconds);
        endBar.setProgress(seconds);
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FileSaveDialog(RingEditActivity.this).show();
            }
        });
    }

    private void showTime(SeekBar bar, final TextView label, final String prefix) {
        label.setText(prefix + Utils.milliSecondsToTimer(0));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                label.setText(prefix + Utils.milliSecondsToTimer(progress * 1000L));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Cuts the clip with ffmpeg into the app folder, keeping the track's file type, then makes it
     * the editor's track and finishes.
     */
    void saveClip(String name) {
        String source = VideoEditingActivity.musicuri;
        // Seconds from the bars: start 30 and end 75 give a 45 s clip that begins at 30 s.
        final int start = startBar.getProgress(), length = endBar.getProgress() - start;
        // The new file keeps the source's extension: source song.mp3 and name ring give
        // AppFolder/ring.mp3 under RootPath.
        final File clip = new File(Utils.RootPath + "/" + Utils.AppFolder, name + source.substring(source.lastIndexOf('.')));
        // The folder must exist before ffmpeg writes into it.
        Utils.createDir(Utils.AppFolder);
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... source) {
                // runFfmpeg blocks until ffmpeg exits, so it runs off the main thread. -ss and -t
                // before -i seek and limit the input, and an existing file of that name is
                // overwritten.
                return Utils.runFfmpeg("-ss", String.valueOf(start), "-t", String.valueOf(length), "-i", source[0], clip.getAbsolutePath());
            }

            @Override
            protected void onPostExecute(Boolean cut) {
                // Only a successful cut replaces the editor's track; otherwise the old one stays.
                if (cut) {
                    FileSaveDialog.nameAudio = clip.getAbsolutePath();
                    Utils.musicData = new Utils.MusicData(clip.getAbsolutePath());
                    VideoEditingActivity.musicuri = clip.getAbsolutePath();
                }
                finish();
            }
        }.execute(source);
    }
}
