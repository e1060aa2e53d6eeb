/*
 * Checks the image, time and file helpers under Robolectric with native graphics, so real bitmaps
 * are decoded and encoded. Sample sizes are checked against fake decode bounds, file names against
 * the picture and video filters, and millisecond counts against two timer formats. The decode and
 * rotation tests write real files into a per-test temporary folder or the media store through
 * Device. The rotation test works through the static Utils.bitmap field: it sets the field before
 * calling adjustImageOrientationUri and inspects it afterwards.
 */
package iscon.dev.uttarayanphotovideomaker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import iscon.dev.uttarayanphotovideomaker.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules the album, slide and video jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsRulesTest {
    /**
     * Gives each test its own empty folder and deletes it afterwards, so the files a test creates
     * never reach another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fills only outWidth and outHeight and decodes nothing, which is all the sample-size
     * calculation is handed here.
     */
    private static BitmapFactory.Options bounds(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return options;
    }

    @Test
    public void theSampleSizeKeepsBothSidesAtOrAboveTheRequest() {
        // Halving 4000x3000 gives 2000x1500, still at least 1080 on both sides; a factor of 4
        // would give 1000x750, below the request, so 2 is expected.
        assertEquals(2, BitmapCompression.calculateInSampleSize(bounds(4000, 3000), 1080, 1080));
        // 1280/4 = 320 meets the request exactly, so 4 is kept; 8 would drop to 160.
        assertEquals(4, BitmapCompression.calculateInSampleSize(bounds(1280, 1280), 320, 320));
        assertEquals(1, BitmapCompression.calculateInSampleSize(bounds(100, 100), 200, 200));
    }

    @Test
    public void onlyImageFileNamesArePictures() {
        // The extension is matched regardless of case.
        for (String name : Arrays.asList("a.jpg", "B.JPEG", "c.png", "d.Gif", "e.bmp", "f.webp")) {
            assertTrue(name, FileUtils.isPicture(name));
        }
        // A bare "jpg" with no dot, folder names and a video extension must all be rejected.
        for (String name : Arrays.asList("DCIM", "Camera", "clip.mp4", "jpg")) {
            assertFalse(name, FileUtils.isPicture(name));
        }
    }

    @Test
    public void timesAreShownAsTheScreensExpect() {
        // 65000 ms is 1 min 5 s, shown with two-digit minutes; 999 ms rounds down to 0 s.
        assertEquals("01:05", Utils.formatTimeUnit(65000));
        assertEquals("00:00", Utils.formatTimeUnit(999));
        // This other helper leaves minutes unpadded and adds an hour field only for longer times:
        // 3725000 ms is 1 h 2 min 5 s.
        assertEquals("1:05", iscon.dev.uttarayanphotovideomaker.Utility.Utils.milliSecondsToTimer(65000));
        assertEquals("1:02:05", iscon.dev.uttarayanphotovideomaker.Utility.Utils.milliSecondsToTimer(3725000));
    }

    @Test
    public void aFileThatIsNoImageDecodesToNull() throws Exception {
        File text = folder.newFile("note.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        // Bytes that are not an image under a .jpg name must give null rather than throw.
        assertNull(Utils.decodeFile(text, 100));
        // A real image from Device.slide must decode with a width of 100 for the required size of
        // 100.
        Bitmap sampled = Utils.decodeFile(new File(Device.slide(folder.newFile("s.jpg"), Color.RED, 400)), 100);
        assertEquals(100, sampled.getWidth());
    }

    @Test
    public void onlyATurnedImageIsRotated() throws Exception {
        Uri row = Device.insertImage("turned.jpg", "1", "Camera", Color.RED, 40, 20);
        String path = Utils.getPath(RuntimeEnvironment.getApplication(), row);
        // Sets the shared static bitmap that adjustImageOrientationUri works on.
        Utils.bitmap = BitmapFactory.decodeFile(path);
        Bitmap upright = Utils.bitmap;
        BitmapCompression.adjustImageOrientationUri(RuntimeEnvironment.getApplication(), row);
        // With no rotation tag, the very same bitmap object must remain.
        assertSame(upright, Utils.bitmap);

        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // Writes the tag back into the file so that the next call reads the new orientation.
        exif.saveAttributes();
        BitmapCompression.adjustImageOrientationUri(RuntimeEnvironment.getApplication(), row);
        // A 90-degree turn swaps the 40x20 image's sides.
        assertEquals(20, Utils.bitmap.getWidth());
        assertEquals(40, Utils.bitmap.getHeight());
    }

    @Test
    public void theVideoListHoldsOnlyVideosInNameOrder() throws Exception {
        File dir = folder.newFolder();
        for (String name : Arrays.asList("b.mp4", "a.MP4", "c.txt")) {
            new File(dir, name).createNewFile();
        }
        // A directory whose name ends in .mp4 must still be left out.
        new File(dir, "d.mp4").mkdir();
        // The .txt file and the directory are dropped, the upper-case extension is kept, and the
        // names come out in order, whatever the order in which they were created.
        assertEquals(Arrays.asList(new File(dir, "a.MP4").getPath(), new File(dir, "b.mp4").getPath()),
                iscon.dev.uttarayanphotovideomaker.Utility.Utils.getfile(dir, "video"));
    }
}
