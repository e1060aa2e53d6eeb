/*
 * Lists music tracks with a toggle that is checked only on the row whose position equals
 * Utils.audioSelected. Tapping a row stores its name, path and duration in Utils, rebinds every
 * row so one toggle stays checked, and opens a preview dialog. The dialog plays Utils.musicPath
 * through the shared mediaPlayer while a Handler runnable moves a seek bar every 100 ms. Dragging
 * the bar pauses playback, then seeks and resumes. Both dialog buttons call stopPlayer, which
 * releases the player and cancels the runnable. The context must be an Activity, because it is
 * cast for fonts, the result and finish.
 */
package iscon.dev.uttarayanphotovideomaker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.object.MusicModel;
import iscon.dev.uttarayanphotovideomaker.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class RecyclerMusicAdapter extends RecyclerView.Adapter<RecyclerMusicAdapter.ViewHolder> {

    /**
     * Reset to 0 when playback starts. Seeking uses the listener's own seekTime, which shadows
     * this one.
     */
    private int seekTime;
    /**
     * At most one preview player exists at a time. It is created in showMusicPlay and released and
     * nulled in stopPlayer or after a failed start.
     */
    MediaPlayer mediaPlayer = null;
    private LayoutInflater inflater;
    ArrayList<MusicModel> musicList;
    private Context mContext;

    public RecyclerMusicAdapter(Context context, ArrayList<MusicModel> musicList) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.musicList = musicList;
        this.mContext = context;
    }

    private void showMusicPlay() {
        // Clearing the reference makes the null check below create a fresh player for every
        // dialog.
        mediaPlayer = null;
        final Handler handler = new Handler();
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.music_dialog);
        // Back and outside taps do not close the dialog, so only the two buttons end it, and both
        // stop the player.
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tvFileName)).setText(Utils.audioName);
        ((TextView) dialog.findViewById(R.id.tvTrackDuration)).setText("Duration: " + Utils.audioDuration + "s");
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.sbMusic);
        final TextView endTimeView = (TextView) dialog.findViewById(R.id.tvEndVideo);
        final TextView startTimeView = (TextView) dialog.findViewById(R.id.tvStartVideo);
        // Reposts itself every 100 ms and dereferences mediaPlayer. It must be removed whenever
        // the player is released, which stopPlayer does in the same call.
        final Runnable runnable = new Runnable() {
            public void run() {
                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();
                startTimeView.setText(Utils.formatTimeUnit(currentDuration));
                // Progress is in milliseconds, matching the max set from getDuration.
                seekBar.setProgress((int) currentDuration);
                handler.postDelayed(this, 100);
            }
        };
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int seekTime;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekTime);
                    mediaPlayer.start();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the runnable's setProgress calls also land here.
                // seekTime therefore follows playback as well as drags.
                seekTime = progress;
                try {
                    startTimeView.setText(Utils.formatTimeUnit(seekTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(Utils.musicPath);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare blocks until the file is ready or throws IOException.
                mediaPlayer.prepare();
            }
            mediaPlayer.start();

            // Example: a three-minute track gives a max of 180000.
            seekBar.setMax(mediaPlayer.getDuration());
            seekBar.setProgress(0);
            seekTime = 0;
            handler.postDelayed(runnable, 100);
            startTimeView.setText("00:00");
            try {
                endTimeView.setText(Utils.formatTimeUnit(mediaPlayer.getDuration()));
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(mContext, "Can't play this song", Toast.LENGTH_SHORT).show();
        }
        // OK releases the player and ends the activity with RESULT_OK. The selection already
        // written to Utils, handed on as the editor's track, is the result.
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayer(handler, runnable);
                dialog.dismiss();
                iscon.dev.uttarayanphotovideomaker.Utility.Utils.musicData = new iscon.dev.uttarayanphotovideomaker.Utility.Utils.MusicData(Utils.musicPath);
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                ((Activity) mContext).finish();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayer(handler, runnable);
                dialog.dismiss();
            }
        });
    }

    /**
     * Stops and releases the preview's player, if there is one, and ends its progress updates.
     */
    private void stopPlayer(Handler handler, Runnable progressUpdater) {
        // Does nothing when no player exists, so calling it again or after a failed start has no
        // effect.
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states. Catching it lets
                // release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(this.musicList.get(position).name);
        Utils.setFont((Activity) mContext, holder.title);
        // Setting both states matters because recycled holders keep the toggle state of the row
        // they last showed.
        if (Utils.audioSelected == position) {
            holder.toggle.setChecked(true);

        } else {
            holder.toggle.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.toggle.setChecked(true);
                Utils.audioSelected = position;
                // Rebinds all rows so the previously selected row's toggle is unchecked.
                notifyDataSetChanged();
                Utils.audioName = musicList.get(position).name;
                Utils.musicPath = musicList.get(position).path;
                // The duration in seconds comes from the other Utils class and is shown in the
                // dialog as "Duration: Ns".
                Utils.audioDuration = String.valueOf(iscon.dev.uttarayanphotovideomaker.Utility.Utils.durationSeconds(Utils.musicPath));
                showMusicPlay();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout_ attributes on the row layout's root are not
        // applied.
        return new ViewHolder(inflater.inflate(R.layout.media_select_row, null));

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ToggleButton toggle;
        LinearLayout panel;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.row_title);
            toggle = (ToggleButton) itemView.findViewById(R.id.toggleButton1);
            panel = (LinearLayout) itemView.findViewById(R.id.musicPanel);
        }
    }
}
