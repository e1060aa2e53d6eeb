/*
 * Drives the album list and picker screens under Robolectric against images inserted into the
 * emulated media store. setUp resets the shared Utils lists, inserts four images in three albums
 * and waits for the album list to show two rows. The helpers open an album by tapping its row,
 * build the picker from the intent the album screen started for result, tap grid cells, confirm,
 * and feed a result back. The tests then check album titles, numbering of picks against the stored
 * counter, the slides written on Next, the camera strip and the empty-selection toast.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import static iscon.dev.uttarayanphotovideomaker.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import iscon.dev.uttarayanphotovideomaker.Device;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.utils.PreferenceManager;
import iscon.dev.uttarayanphotovideomaker.utils.Utils;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumFlowTest {
    private AlbumListActivity album;
    private RecyclerView albums;
    private Intent pickerIntent;

    @Before
    public void setUp() throws Exception {
        // Utils keeps these lists in static fields that outlive a test, so fresh lists stop one
        // test's albums and picks from leaking into the next.
        Utils.data = new ArrayList<>();
        Utils.imageUri = new ArrayList<>();
        Utils.selectImageList = new ArrayList<>();
        Utils.selectedImagesUri = new ArrayList<>();
        Utils.createImageList = new ArrayList<>();
        Uri first = Device.insertImage("a.jpg", "777", "Camera", Color.RED, 1280, 960);
        // Robolectric's native runtime fills its JNI class table on the first thread that decodes
        // with ImageDecoder. On one of Picasso's threads that can abort the JVM, so this thread
        // decodes first.
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(RuntimeEnvironment.getApplication().getContentResolver(), first));
        // Shares its second argument and album name with a.jpg, so Camera lists two images and
        // Kites one.
        Device.insertImage("b.jpg", "777", "Camera", Color.GREEN, 960, 1280);
        Device.insertImage("c.jpg", "888", "Kites", Color.BLUE, 800, 600);
        // Sits in the PhotoSlideshow album, the folder slides are written to, which the album list
        // leaves out; hence two rows, not three.
        Device.insertImage("old.jpg", "999", "PhotoSlideshow", Color.BLACK, 64, 64);
        album = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        albums = (RecyclerView) album.findViewById(R.id.recycler_view);
        // The adapter and rows may not exist yet when setup returns, so they are polled.
        waitFor(() -> albums.getAdapter() != null && albums.getChildCount() == 2);
    }

    /** Opens the album at the position in the picker and waits for its grid. */
    private PickGalleryImgsActivity openPicker(int albumPosition) throws Exception {
        albums.getChildAt(albumPosition).performClick();
        // The recorded intent is used twice: to build the picker here and, in pick, to deliver the
        // result back to the album screen.
        pickerIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        PickGalleryImgsActivity picker = Robolectric.buildActivity(PickGalleryImgsActivity.class, pickerIntent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() == Utils.albumData.size());
        return picker;
    }

    /** Opens the album at the position in the picker, taps the images at the given positions and confirms. */
    private void pick(int albumPosition, int... images) throws Exception {
        PickGalleryImgsActivity picker = openPicker(albumPosition);
        for (int image : images) {
            ((GridView) picker.findViewById(R.id.grid)).getChildAt(image).performClick();
        }
        picker.findViewById(R.id.ivConfirm).performClick();
        // Robolectric does not hand a finished activity's result back by itself, so it is
        // delivered by hand; even with RESULT_CANCELED and no data, the total checked later still
        // updates, so the album screen reads picks from the shared lists.
        shadowOf(album).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void theAlbumListShowsTheDevicesAlbums() {
        // Album names appear upper-cased.
        assertEquals("CAMERA", ((TextView) albums.getChildAt(0).findViewById(R.id.tvAlbumTitle)).getText().toString());
        assertEquals("KITES", ((TextView) albums.getChildAt(1).findViewById(R.id.tvAlbumTitle)).getText().toString());
        assertEquals(2, Utils.imageUri.get(0).imgUri.size());
        assertEquals(1, Utils.imageUri.get(1).imgUri.size());
    }

    @Test
    public void picksAreNumberedFromTheStoredCounterAndTheTotalIsTheirSum() throws Exception {
        PreferenceManager.setCounter(5);
        // With the counter at 5, image 1 gets 7 because image 0 took the number before it; tapping
        // image 0 again sets it to -1 without lowering the counter, so the Kites pick gets 8, the
        // counter ends at 8, and the total counts only the two live picks.
        pick(0, 0, 1, 0);
        assertEquals(-1, Utils.imageUri.get(0).imgUri.get(0).imgPos);
        assertEquals(7, Utils.imageUri.get(0).imgUri.get(1).imgPos);
        assertEquals(1, Utils.imageUri.get(0).count);
        pick(1, 0);
        assertEquals(8, Utils.imageUri.get(1).imgUri.get(0).imgPos);
        assertEquals(8, PreferenceManager.getCounter());
        assertEquals("(2)", ((TextView) album.findViewById(R.id.tvTotal)).getText().toString());
    }

    @Test
    public void nextWritesOneScaledSlidePerPickAndOpensTheArranger() throws Exception {
        pick(0, 0, 1);
        album.findViewById(R.id.btnNext).performClick();
        // The slides are written after the click returns, so the start is polled; peek leaves it
        // queued for the next line to take.
        waitFor(() -> shadowOf(album).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(ListPhotoDragDropActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(69, next.requestCode);
        assertEquals(2, Utils.createImageList.size());
        for (String path : Utils.createImageList) {
            // Slides are numbered from 1 in five digits, one per pick, in project_dir.
            assertTrue(path, new File(path).getName().matches("slide_0000[12]\\.jpg"));
            assertEquals(Utils.project_dir, new File(path).getParent());
            Bitmap slide = BitmapFactory.decodeFile(path);
            // The 1280x960 and 960x1280 sources both come out with 640 on the longer side,
            // whatever their orientation.
            assertEquals(640, Math.max(slide.getWidth(), slide.getHeight()));
        }
    }

    @Test
    public void cameraShotsShowInTheStripAndEachRemoveHidesItsOwn() throws Exception {
        PickGalleryImgsActivity picker = openPicker(0);
        ViewGroup shots = (ViewGroup) picker.findViewById(R.id.llCameraShots);
        Device.shareFrom(Environment.getExternalStorageDirectory());
        // Two captures succeed and one is cancelled, so the strip must hold two thumbnails: a
        // cancelled capture adds none.
        for (int result : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            picker.findViewById(R.id.ivTakePicFromCamera).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Writes a yellow image to the output Uri the picker asked for, as a camera app would,
            // before the result arrives.
            try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
                Device.slide(out, Color.YELLOW, 400);
            }
            shadowOf(picker).receiveResult(camera.intent, result, null);
        }
        assertEquals(2, shots.getChildCount());
        shots.getChildAt(0).findViewById(R.id.ivRemoveSelectedImgForSelImgInflater).performClick();
        // Idles the main looper for a second so any posted or animated hiding completes before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The removed thumbnail is hidden rather than taken out of the strip, and its neighbour
        // stays visible.
        assertEquals(View.GONE, shots.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, shots.getChildAt(1).getVisibility());
    }

    @Test
    public void nextWithNothingPickedAsksForAnImage() throws Exception {
        album.findViewById(R.id.btnNext).performClick();
        waitFor(() -> "Select At Least One Image".equals(ShadowToast.getTextOfLatestToast()));
        // With no pick, only the toast appears and no activity starts.
        assertEquals(null, shadowOf(album).getNextStartedActivity());
    }
}
