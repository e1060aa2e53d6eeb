package iscon.dev.uttarayanphotovideomaker.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import iscon.dev.uttarayanphotovideomaker.object.AlbumImages;
import iscon.dev.uttarayanphotovideomaker.object.GallaryAlbum;
import iscon.dev.uttarayanphotovideomaker.object.ImageSelect;
import iscon.dev.uttarayanphotovideomaker.object.SelectBucketImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide state of the album, picker and slide screens, and their small helpers.
 */
public class Utils {

    /**
     * Folder the numbered slides are written to. getMedia leaves its bucket out of the albums.
     */
    public static String project_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoSlideshow";
    public static int width, height;
    public static int totalCountSelection;
    public static int imgCount;
    public static Bitmap bitmap;
    public static ArrayList<GallaryAlbum> data = new ArrayList<>();
    public static ArrayList<SelectBucketImage> imageUri = new ArrayList<>();
    public static ArrayList<AlbumImages> albumData;
    public static ArrayList<ImageSelect> selectImageList = new ArrayList<>();
    public static ArrayList<String> selectedImagesUri = new ArrayList<>();
    public static ArrayList<String> createImageList = new ArrayList<>();
    public static String audioName, audioDuration, musicPath;
    public static int audioSelected = -1;
    public static Typeface tf = Typeface.SANS_SERIF;

    public static void setFont(Activity activity, TextView textView) {
        textView.setTypeface(tf);
    }

    public static void setFont(Activity activity, int viewId) {
        setFont(activity, (TextView) activity.findViewById(viewId));
    }

    /**
     * The file path in the DATA column of the first row behind a media Uri, or null when there is
     * none.
     */
    public static String getPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps both sides at or above
     * requiredSize. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeFile(File file, int requiredSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = BitmapCompression.calculateInSampleSize(options, requiredSize, requiredSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Milliseconds as "mm:ss", e.g. 65000 gives "01:05".
     */
    public static String formatTimeUnit(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
