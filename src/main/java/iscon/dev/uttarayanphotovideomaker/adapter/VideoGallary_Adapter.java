/*
 * Backs a grid of saved videos from a list of file paths. Each cell shows the file name, a
 * duration read with a single shared MediaMetadataRetriever, and a Glide thumbnail, plus play,
 * share and delete buttons. Play looks its path up again through Utils.listAllVideo at the same
 * position and opens it through a FileProvider URI. Share scans the file first and sends the URI
 * the scanner returns. Delete asks in a dialog, then removes the file and its list entry and
 * refreshes the grid.
 */
package iscon.dev.uttarayanphotovideomaker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import iscon.dev.uttarayanphotovideomaker.Activity.MycreationActivity;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.Utility.Utils;
import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;

import java.io.File;
import java.util.ArrayList;

public class VideoGallary_Adapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private int imageSize;
    private Activity dactivity;
    /**
     * After construction this is the caller's own list object, so deletions made here also shrink
     * the caller's list.
     */
    ArrayList<String> videoPaths = new ArrayList<String>();
    SparseBooleanArray selectedItems;
    /**
     * One retriever serves every row; setDataSource in getView points it at each row's video in
     * turn.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    int screenWidth;

    public VideoGallary_Adapter(Activity context, ArrayList<String> videoPaths1) {
        this.dactivity = context;
        this.videoPaths = videoPaths1;
        inflater = (LayoutInflater) this.dactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedItems = new SparseBooleanArray(videoPaths.size());
    }

    @Override
    public int getCount() {
        return videoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the path, so callers wanting the path must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Screen size is read on every call, but it only sizes newly inflated cells; recycled
        // cells keep the size they were given when created.
        DisplayMetrics dm = dactivity.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        if (convertView == null) {
            convertView = LayoutInflater.from(dactivity).inflate(R.layout.list_videogallary, parent, false);
            holder = new ViewHolder();
            // Each cell is half the screen width minus 30 px and half the height minus 100 px,
            // e.g. a 1080x1920 screen gives 510x860.
            convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 2 - 30, heightPixels / 2 - 100));
            convertView.setPadding(15, 15, 15, 15);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.imgPlay = (ImageView) convertView.findViewById(R.id.imgplay);
            holder.imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
            holder.imgShare = (ImageView) convertView.findViewById(R.id.imgShare);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtDuration = (TextView) convertView.findViewById(R.id.txtDuration);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        File file = new File(videoPaths.get(position));
        holder.txtTitle.setText(file.getName());

        // Get Video Duration
        try {
            // The path string is parsed as a Uri. A missing file, or missing duration metadata
            // (parseLong on null throws), falls through to "unknown".
            retriever.setDataSource(dactivity, Uri.parse(videoPaths.get(position)));
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            holder.txtDuration.setText(Utils.milliSecondsToTimer(duration));
        } catch (Exception e) {
            holder.txtDuration.setText("unknown");
        }

        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareVideo("Share video", videoPaths.get(position));

            }
        });
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path comes from a fresh folder listing at this position rather than from
                // videoPaths, so it matches the row only if both lists share the same order.
                String path = Utils.listAllVideo(Utils.AppFolder + "/" + Utils.VideoFolder).get(position);
                MycreationActivity.clickCheck = true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority must equal a provider declared as package name plus ".provider".
                // The read grant lets the chosen player open the content URI.
                Uri uri = FileProvider.getUriForFile(dactivity, dactivity.getPackageName() + ".provider", new File(path));
                intent.setDataAndType(uri, "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                dactivity.startActivity(Intent.createChooser(intent, "Play video"));
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(dactivity, android.R.style.Theme_Translucent);
                /** Hiding the title of the window */
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                /** Setting the content of the window */
                dialog.setContentView(R.layout.dialog);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                dialog.setCanceledOnTouchOutside(true);
                TextView deleteYes = (TextView) dialog.findViewById(R.id.delete_yes);
                deleteYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when this row was bound.
                        // notifyDataSetChanged rebinds the remaining rows, so their listeners pick
                        // up the shifted positions.
                        File file1 = new File(videoPaths.get(position));
                        if (file1.exists()) {
                            file1.delete();
                        }

                        // The list entry is removed even if the file was already gone, so the grid
                        // never keeps a row for a missing file.
                        videoPaths.remove(position);
                        // The scan broadcast with the deleted file's URI lets the media store drop
                        // its entry.
                        dactivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));
                        notifyDataSetChanged();
                        if (videoPaths.size() == 0) {
                            Toast.makeText(dactivity, "No Video Found..", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                });
                TextView deleteNo = (TextView) dialog.findViewById(R.id.delete_no);
                deleteNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Glide loads a frame from the video path into the thumbnail, showing the launcher icon
        // until it is ready.
        Glide.with(dactivity).load(videoPaths.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.imgIcon);
        System.gc();
        return convertView;
    }

    static class ViewHolder {

        ImageView imgIcon, imgPlay, imgDelete, imgShare;
        TextView txtTitle, txtDuration;
    }

    /**
     * The file is scanned before sharing so the share intent carries the URI the media scanner
     * returns, not a raw file path.
     */
    public void shareVideo(final String title, String videoPath) {
        MediaScannerConnection.scanFile(dactivity, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // The text joins the app name, a fixed label, Globals.appLink and the package name
                // with no separators.
                String shareBody = Globals.App_Name + " Created By : " + Globals.appLink + dactivity.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                dactivity.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }
        });
    }
}
