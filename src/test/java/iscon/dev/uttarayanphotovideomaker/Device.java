package iscon.dev.uttarayanphotovideomaker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import iscon.dev.uttarayanphotovideomaker.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Test helpers that play the device: its media index, and media files made with ffmpeg. */
public final class Device {

    /** Adds a solid-colour JPEG of the given size to the media index, in the given bucket. */
    public static Uri insertImage(String name, String bucketId, String bucketName, int color, int width, int height) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, bucketName + "/");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(pathOf(uri))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    /**
     * Lets the FileProvider serve files under root in this test. The app's static paths keep the
     * external folder of the test that first read them, and FileProvider keeps the roots that it
     * first read, while each test has its own folders.
     */
    public static void shareFrom(File root) throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The bytes that a URI handed to another app opens to. */
    public static byte[] read(Uri uri) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    /** The file behind a media row, with its folder made. */
    private static File pathOf(Uri uri) {
        File file = new File(Utils.getPath(RuntimeEnvironment.getApplication(), uri));
        file.getParentFile().mkdirs();
        return file;
    }

    /** Writes a solid-colour JPEG slide. */
    public static String slide(File file, int color, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            slide(out, color, size);
        }
        return file.getAbsolutePath();
    }

    /** Writes a solid-colour JPEG slide to the stream. */
    public static void slide(OutputStream out, int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
    }

    /** Writes a sine tone of the given length with ffmpeg. */
    public static File tone(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        if (!iscon.dev.uttarayanphotovideomaker.Utility.Utils.runFfmpeg("-f", "lavfi",
                "-i", "sine=frequency=440:duration=" + seconds, file.getAbsolutePath())) {
            throw new AssertionError("ffmpeg failed");
        }
        return file;
    }

    /** Adds a song to the media index; returns its row. */
    public static Uri insertSong(String title, int seconds) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        tone(pathOf(uri), seconds);
        return uri;
    }

    /** The length of a media file in seconds, as ffprobe reads it. */
    public static double duration(File file) throws Exception {
        return Double.parseDouble(probe(file, "-show_entries", "format=duration"));
    }

    /** True when ffprobe finds an audio stream in the file. */
    public static boolean hasAudio(File file) throws Exception {
        return probe(file, "-select_streams", "a", "-show_entries", "stream=codec_type").contains("audio");
    }

    /** What ffprobe prints for the file with the given options, one bare value a line. */
    private static String probe(File file, String... options) throws Exception {
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("ffprobe", "-v", "error", "-of", "csv=p=0"));
        command.addAll(java.util.Arrays.asList(options));
        command.add(file.getAbsolutePath());
        Process process = new ProcessBuilder(command).start();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = process.getInputStream().read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        process.waitFor();
        return bytes.toString().trim();
    }
}
