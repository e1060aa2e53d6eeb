/*
 * Exercises the slide arranger on three solid slides written to project_dir and listed in
 * Utils.createImageList in red, green, blue order. The tests drag a slide with long-press and move
 * events, delete one, send an edit intent and tap Next, checking that the order kept in
 * createImageList is the one passed on in ListPhotoDragDropActivity.list and the one the editor
 * previews first.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import static iscon.dev.uttarayanphotovideomaker.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ImageView;

import iscon.dev.uttarayanphotovideomaker.Device;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrangeSlidesTest {
    private String red, green, blue;
    private ListPhotoDragDropActivity arranger;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        red = Device.slide(new File(Utils.project_dir, "slide_00001.jpg"), Color.RED, 120);
        green = Device.slide(new File(Utils.project_dir, "slide_00002.jpg"), Color.GREEN, 120);
        blue = Device.slide(new File(Utils.project_dir, "slide_00003.jpg"), Color.BLUE, 120);
        Utils.createImageList = new ArrayList<>(Arrays.asList(red, green, blue));
        // idlist is static and gathers deleted paths; starting it empty keeps earlier deletions
        // out of this test's check.
        ListPhotoDragDropActivity.idlist = new ArrayList<>();
        arranger = Robolectric.buildActivity(ListPhotoDragDropActivity.class).setup().get();
        grid = (GridView) arranger.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() == 3);
    }

    /**
     * Coordinates are the cell's centre in the grid's own space, since events go to the grid;
     * every event of one gesture shares downTime so the grid reads them as one gesture.
     */
    private MotionEvent touch(long downTime, int action, View cell) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
    }

    @Test
    public void aDraggedSlideLandsInItsNewPlaceAndTheVideoFollowsThatOrder() throws Exception {
        long downTime = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_DOWN, grid.getChildAt(0)));
        // Idles past the long-press timeout, with 500 ms to spare, so the press becomes a long
        // press that picks the slide up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        grid.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_MOVE, grid.getChildAt(1)));
        // Passing over cell 1 and releasing on cell 2 moves red from first to last: red, green,
        // blue becomes green, blue, red.
        grid.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_MOVE, grid.getChildAt(2)));
        grid.dispatchTouchEvent(touch(downTime, MotionEvent.ACTION_UP, grid.getChildAt(2)));
        assertEquals(Arrays.asList(green, blue, red), Utils.createImageList);

        arranger.findViewById(R.id.btnNext).performClick();
        // Next copies the arranged order into list, which the editor reads.
        assertEquals(Arrays.asList(green, blue, red), ListPhotoDragDropActivity.list);
        assertEquals(VideoEditingActivity.class.getName(), shadowOf(arranger).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheSlideAndItsFileAndEditNeedsAnEditor() throws Exception {
        // Delete removes the file, the list entry and adds the path to idlist at once; the grid
        // redraws later, hence the wait below.
        grid.getChildAt(1).findViewById(R.id.listphoto_delete).performClick();
        assertFalse(new File(green).exists());
        assertEquals(Arrays.asList(red, blue), Utils.createImageList);
        assertEquals(Arrays.asList(green), ListPhotoDragDropActivity.idlist);

        waitFor(() -> grid.getChildCount() == 2);
        // Called before the edit tap so the slide can be handed out as a content Uri, which the
        // asserts below expect.
        Device.shareFrom(new File(Utils.project_dir).getParentFile());
        // After green is gone, cell 1 holds blue, so the bytes read back through the Uri must
        // equal blue's file.
        grid.getChildAt(1).findViewById(R.id.listphoto_edit).performClick();
        Intent edit = shadowOf(arranger).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("content", edit.getData().getScheme());
        assertArrayEquals(Files.readAllBytes(new File(blue).toPath()), Device.read(edit.getData()));
        // Robolectric now resolves started intents against installed activities; with no editor
        // installed the start fails and the arranger shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(1).findViewById(R.id.listphoto_edit).performClick();
        assertEquals("No image editor found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextOpensTheEditorOnTheFirstSlide() throws Exception {
        arranger.findViewById(R.id.btnNext).performClick();
        Intent intent = shadowOf(arranger).getNextStartedActivity();
        VideoEditingActivity editor = Robolectric.buildActivity(VideoEditingActivity.class, intent).setup().get();
        Bitmap preview = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imagepreview)).getDrawable()).getBitmap();
        // Pixel (60,60) lies inside the 120-pixel red slide; the loose thresholds allow for JPEG
        // error.
        int pixel = preview.getPixel(60, 60);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }
}
