package iscon.dev.uttarayanphotovideomaker.Utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Folders, frames and the FFmpeg runs of the video build. Kept apart from utils.Utils, which holds
 * the picker's state.
 */
public class Utils {
    public static final String RootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String AppFolder = "UttarayanPhotoVideoMaker";
    public static final String ImageFolder = "Images";
    public static final String VideoFolder = "Videos";

    /**
     * The track the editor plays and builds the video with.
     */
    public static MusicData musicData;

    public static class MusicData {
        public String track_data;

        public MusicData(String trackData) {
            track_data = trackData;
        }
    }

    /**
     * The length of a media file in whole seconds, from its duration tag.
     */
    public static int durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        return (int) (Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
    }

    public static void createDir(String relative) {
        new File(RootPath, relative).mkdirs();
    }

    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        dir.delete();
    }

    /**
     * Paths of the files of the given type in dir ("video" means .mp4), sorted by name. An absent
     * folder gives an empty list.
     */
    public static ArrayList<String> getfile(File dir, String type) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (type.equals("video") && file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(".mp4")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /**
     * The videos of a folder under RootPath, in the same order as getfile.
     */
    public static ArrayList<String> listAllVideo(String relativeFolder) {
        return getfile(new File(RootPath, relativeFolder), "video");
    }

    /**
     * "m:ss", or "h:mm:ss" from an hour on, e.g. 65000 gives "1:05".
     */
    public static String milliSecondsToTimer(long millis) {
        long hours = millis / 3600000, minutes = millis % 3600000 / 60000, seconds = millis % 60000 / 1000;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Draws the view into a Bitmap of its size.
     */
    public static Bitmap getMainFrameBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes RootPath/AppFolder/ImageFolder/image_i.jpg, the i-th frame of the video.
     */
    public static void SaveImage(Bitmap bitmap, int i) {
        File file = new File(RootPath + "/" + AppFolder + "/" + ImageFolder, "image_" + i + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the frames matched by pattern, from image_0 on, each shown for slideSecond seconds.
     */
    public static boolean CreateVideoImage(String pattern, int slideSecond, String output) {
        return runFfmpeg("-framerate", "1/" + slideSecond, "-start_number", "0", "-i", pattern,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "25", output);
    }

    /**
     * As CreateVideoImage, with the track read from second secondAudio on. The video keeps every
     * frame: a longer track is cut where the frames end, and a shorter one is padded with silence.
     */
    public static boolean CreateVideoImageWithMusic(String pattern, int slideSecond, int secondAudio, String musicPath, String output) {
        return runFfmpeg("-framerate", "1/" + slideSecond, "-start_number", "0", "-i", pattern,
                "-ss", String.valueOf(secondAudio), "-i", musicPath,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "25", "-c:a", "aac", "-af", "apad", "-shortest", output);
    }

    /**
     * Runs the ffmpeg program with the given arguments, overwriting the output, and blocks until it
     * ends. True when it exits with 0; its messages go to this process's output.
     */
    public static boolean runFfmpeg(String... args) {
        ArrayList<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        try {
            return new ProcessBuilder(command).inheritIO().start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }
}
