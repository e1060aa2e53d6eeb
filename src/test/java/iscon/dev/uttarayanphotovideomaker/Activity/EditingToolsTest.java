/*
 * Checks the editor's filter, theme, sticker, slide-time and play tools by starting
 * VideoEditingActivity on three solid slides, as the arranger does, and inspecting both the
 * on-screen preview and the numbered frames Done writes under Utils.RootPath. startEditor resets
 * the static state the editor reads, meaning slide list, slide length, music and Glob.CountValue,
 * and deletes the output folder, so no frame from an earlier run can pass a check. done waits for
 * the success dialog, after which frame reads the written JPEGs and near compares colours within
 * 40 per channel.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import static iscon.dev.uttarayanphotovideomaker.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import iscon.dev.uttarayanphotovideomaker.Device;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.Screens;
import iscon.dev.uttarayanphotovideomaker.StickerView.StickerView;
import iscon.dev.uttarayanphotovideomaker.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's tools, through VideoEditingActivity as the arranger opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingToolsTest {
    private VideoEditingActivity editor;

    /** Three slides (red, green, blue) handed to a new editor, as ListPhotoDragDropActivity does. */
    static ActivityController<VideoEditingActivity> startEditor() throws Exception {
        // This is the utils package Utils, not the Utility one imported above; the slides go into
        // its project_dir.
        File dir = new File(iscon.dev.uttarayanphotovideomaker.utils.Utils.project_dir);
        ListPhotoDragDropActivity.list = new ArrayList<>(Arrays.asList(
                Device.slide(new File(dir, "slide_00001.jpg"), Color.RED, 200),
                Device.slide(new File(dir, "slide_00002.jpg"), Color.GREEN, 200),
                Device.slide(new File(dir, "slide_00003.jpg"), Color.BLUE, 200)));
        // Deletes earlier output so frame only finds files from this test's build.
        Utils.deleteDirectory(new File(Utils.RootPath, Utils.AppFolder));
        // Two seconds per slide unless a test picks another; the playback tests choose one second.
        VideoEditingActivity.slideSecond = 2;
        VideoEditingActivity.musicuri = null;
        Utils.musicData = null;
        // The play tests read this as the index of the slide on show, so it starts at the first
        // slide.
        Glob.CountValue = 0;
        return Robolectric.buildActivity(VideoEditingActivity.class).setup();
    }

    /** A frame the build wrote. */
    static Bitmap frame(int i) {
        // Frames 1 to 3 carry the slides in order and frame 0 also carries the theme.
        return BitmapFactory.decodeFile(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder + "/image_" + i + ".jpg");
    }

    static boolean near(int pixel, int r, int g, int b) {
        // Alpha is ignored; a channel off by 40 or more fails.
        return Math.abs(Color.red(pixel) - r) < 40 && Math.abs(Color.green(pixel) - g) < 40 && Math.abs(Color.blue(pixel) - b) < 40;
    }

    @Before
    public void setUp() throws Exception {
        editor = startEditor().get();
    }

    /** Taps Done and waits for the success dialog. */
    static void done(VideoEditingActivity editor) throws Exception {
        editor.findViewById(R.id.done).performClick();
        // The build finishes after the click returns, so the dialog is polled until it shows the
        // success text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Successfully created.!"));
    }

    private static GridView dialogGrid() {
        return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_More_Apps);
    }

    @Test
    public void aFilterTintsThePreviewAndEveryBuiltFrame() throws Exception {
        editor.findViewById(R.id.imgfilter).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llfilter).getVisibility());
        ViewGroup filters = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.hvEffect)).getChildAt(0);
        // The filter strip's first child holds 19 buttons; child 1 turns colours to grey.
        assertEquals(19, filters.getChildCount());
        filters.getChildAt(1).performClick();
        ImageView preview = (ImageView) editor.findViewById(R.id.imagepreview);
        // Draws the ImageView itself so the check sees the preview as drawn, including any colour
        // filter set on the view.
        Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new android.graphics.Canvas(shown));
        int tinted = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(tinted), near(tinted, 76, 76, 76));
        done(editor);
        // Grey from luma weights: red 255 gives 0.299 x 255, about 76, and green 255 gives 0.587 x
        // 255, about 150.
        assertTrue(near(frame(1).getPixel(320, 320), 76, 76, 76));
        assertTrue(near(frame(2).getPixel(320, 320), 150, 150, 150));
    }

    @Test
    public void aThemeLiesOverThePreviewAndEveryBuiltFrame() throws Exception {
        editor.findViewById(R.id.frame_f1).performClick();
        // Picks the first theme from the dialog's grid.
        dialogGrid().performItemClick(null, 0, 0);
        assertTrue(((ImageView) editor.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
        done(editor);
        // Pixel (1,1) of the frame drawable is the colour expected near the corner, at (10,10), of
        // every output frame.
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame1).getPixel(1, 1);
        for (int i = 0; i <= 3; i++) {
            assertTrue(near(frame(i).getPixel(10, 10), Color.red(frameColor), Color.green(frameColor), Color.blue(frameColor)));
        }
        // The theme covers the edge only; the centre of frame 3 still shows the blue slide.
        assertTrue(near(frame(3).getPixel(320, 320), 0, 0, 255));
    }

    @Test
    public void aStickerShowsOnThePreviewAndEveryBuiltFrameUntilItsDeleteHandle() throws Exception {
        editor.findViewById(R.id.sticker).performClick();
        dialogGrid().performItemClick(null, 0, 0);
        FrameLayout stickers = (FrameLayout) editor.findViewById(R.id.frameLayout3);
        assertEquals(1, stickers.getChildCount());
        StickerView sticker = (StickerView) stickers.getChildAt(0);
        // Layout must size the sticker before Done captures it.
        waitFor(() -> sticker.getWidth() > 0);
        done(editor);
        int stickerColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s_20).getPixel(16, 16);
        for (int i = 1; i <= 3; i++) {
            int pixel = frame(i).getPixel(320, 320);
            assertTrue(Integer.toHexString(pixel), near(pixel, Color.red(stickerColor), Color.green(stickerColor), Color.blue(stickerColor)));
        }
        // The sticker's image box is a third of the view wide and centred; one pixel inside its
        // top-left corner is tapped twice, and then the sticker is gone.
        float side = sticker.getWidth() / 3f, left = (sticker.getWidth() - side) / 2 + 1, top = (sticker.getHeight() - side) / 2 + 1;
        drag(sticker, left, top, left, top);
        drag(sticker, left, top, left, top);
        assertEquals(0, stickers.getChildCount());
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // All events share one time and a drag with equal start and end acts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void theResizeHandleScalesAStickerAndADragMovesIt() throws Exception {
        editor.findViewById(R.id.sticker).performClick();
        dialogGrid().performItemClick(null, 0, 0);
        FrameLayout stickers = (FrameLayout) editor.findViewById(R.id.frameLayout3);
        View sticker = stickers.getChildAt(0);
        waitFor(() -> sticker.getWidth() > 0);
        float centre = sticker.getWidth() / 2f, half = sticker.getWidth() / 6f;
        // The box is side = width/3 wide, so centre - half is its left edge and the pixel 20 to
        // the left is transparent.
        assertEquals(0, Color.alpha(Utils.getMainFrameBitmap(stickers).getPixel((int) (centre - half - 20), (int) centre)));
        // Dragging the bottom-right handle 51 pixels out scales the sticker about its centre, so
        // its left edge also passes that pixel.
        drag(sticker, centre + half - 1, centre + half - 1, centre + half + 50, centre + half + 50);
        assertEquals(255, Color.alpha(Utils.getMainFrameBitmap(stickers).getPixel((int) (centre - half - 20), (int) centre)));
        // A drag from the centre moves the sticker 40 pixels right: opaque past the right side,
        // transparent where the left side was.
        drag(sticker, centre, centre, centre + 40, centre);
        Bitmap layer = Utils.getMainFrameBitmap(stickers);
        assertEquals(255, Color.alpha(layer.getPixel((int) (centre + half + 60), (int) centre)));
        assertEquals(0, Color.alpha(layer.getPixel((int) (centre - half - 40), (int) centre)));
    }

    @Test
    public void theSlideTimeButtonsSetOneToFourSecondsAndTheLastAsksForANumber() throws Exception {
        editor.findViewById(R.id.timer).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llSlideImage).getVisibility());
        editor.findViewById(R.id.button1).performClick();
        assertEquals(1, VideoEditingActivity.slideSecond);
        editor.findViewById(R.id.button4).performClick();
        assertEquals(4, VideoEditingActivity.slideSecond);
        // The fifth button asks for a number in a dialog; closing it empty toasts and keeps the
        // dialog open, and a number becomes both slideSecond and the button's label.
        editor.findViewById(R.id.button5).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.close).performClick();
        assertEquals("Enter Second..", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.secedt)).setText("5");
        ask.findViewById(R.id.close).performClick();
        assertEquals(5, VideoEditingActivity.slideSecond);
        assertEquals("5", ((RadioButton) editor.findViewById(R.id.button5)).getText().toString());
    }

    @Test
    public void playRunsThePreviewSlideshowAndShowsItsLength() throws Exception {
        // One second per slide makes three slides last 00:03; play toggles, as the four-slide test
        // pauses with a second tap, so three taps leave it running.
        editor.findViewById(R.id.button1).performClick();
        for (int i = 0; i < 3; i++) {
            editor.findViewById(R.id.btnvideoplay).performClick();
        }
        waitFor(() -> "00:03".equals(((TextView) editor.findViewById(R.id.vDuration)).getText().toString()));
        waitFor(() -> shows(editor, Color.GREEN));
        waitFor(() -> shows(editor, Color.BLUE));
        // The index returns to 0 once the last slide has shown.
        waitFor(() -> Glob.CountValue == 0);
    }

    /** Taps the arranger's Next and opens the editor it starts. */
    private static VideoEditingActivity next(ListPhotoDragDropActivity arranger) {
        arranger.findViewById(R.id.btnNext).performClick();
        // The editor is built from the intent the arranger recorded, as the app would start it.
        return Robolectric.buildActivity(VideoEditingActivity.class, shadowOf(arranger).getNextStartedActivity()).setup().get();
    }

    private static boolean shows(VideoEditingActivity editor, int color) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imagepreview)).getDrawable()).getBitmap();
        return near(shown.getPixel(100, 100), Color.red(color), Color.green(color), Color.blue(color));
    }

    @Test
    public void playAfterSlidesWereDeletedInTheArrangerStartsAtTheFirstSlide() throws Exception {
        // The arranger reads createImageList, so it gets the editor's three slides plus a yellow
        // fourth.
        iscon.dev.uttarayanphotovideomaker.utils.Utils.createImageList = new ArrayList<>(ListPhotoDragDropActivity.list);
        iscon.dev.uttarayanphotovideomaker.utils.Utils.createImageList.add(Device.slide(
                new File(iscon.dev.uttarayanphotovideomaker.utils.Utils.project_dir, "slide_00004.jpg"), Color.YELLOW, 200));
        ListPhotoDragDropActivity.idlist = new ArrayList<>();
        ListPhotoDragDropActivity arranger = Robolectric.buildActivity(ListPhotoDragDropActivity.class).setup().get();
        GridView grid = (GridView) arranger.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() == 4);
        VideoEditingActivity four = next(arranger);
        four.findViewById(R.id.button1).performClick();
        four.findViewById(R.id.btnvideoplay).performClick();
        waitFor(() -> shows(four, Color.BLUE));
        four.findViewById(R.id.btnvideoplay).performClick();
        // Paused on blue, the third slide, the index is 2.
        assertEquals(2, Glob.CountValue);
        four.findViewById(R.id.ic_back).performClick();

        // Deleting cell 1 twice removes green and then blue, which moved into cell 1, leaving red
        // and yellow.
        grid.getChildAt(1).findViewById(R.id.listphoto_delete).performClick();
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.listphoto_delete).performClick();
        waitFor(() -> grid.getChildCount() == 2);
        VideoEditingActivity two = next(arranger);
        two.findViewById(R.id.btnvideoplay).performClick();
        // The index still held 2 from the four-slide run; with two slides play must start again at
        // 0 on red.
        waitFor(() -> Glob.CountValue == 0 && shows(two, Color.RED));
        waitFor(() -> shows(two, Color.YELLOW));
    }
}
