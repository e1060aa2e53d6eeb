/*
 * Drives the editor, the song picker, the track cutter and the My Creations screen under
 * Robolectric, and checks the files they write with ffprobe through Device. song() puts a 20 s
 * tone in the media index and registers that length with the shadow player and retriever.
 * chooseSong walks the editor to the picker and back, handing the picker's result code to the
 * editor between pause and resume. done() taps Done and expects the video folder to hold exactly
 * one file. Tests share static state such as VideoEditingActivity.musicuri and that folder.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import static iscon.dev.uttarayanphotovideomaker.Activity.EditingToolsTest.startEditor;
import static iscon.dev.uttarayanphotovideomaker.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import iscon.dev.uttarayanphotovideomaker.Device;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.Utility.Utils;
import iscon.dev.uttarayanphotovideomaker.ringtoneCutter.RingEditActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video build, music, the track cutter and My Creations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoBuildTest {

    /**
     * Reads the output folder afresh on each call, so done sees the file the build has just
     * written.
     */
    private static List<String> videos() {
        return Utils.listAllVideo(Utils.AppFolder + "/" + Utils.VideoFolder);
    }

    /** Taps Done and waits for the success dialog; returns the built video. */
    private static File done(VideoEditingActivity editor) throws Exception {
        // EditingToolsTest.done returns only after the build has finished.
        EditingToolsTest.done(editor);
        // A leftover video from an earlier build would fail this, and it would also make get(0)
        // pick an arbitrary file.
        assertEquals(1, videos().size());
        return new File(videos().get(0));
    }

    /** A song on the device, which the player and the retriever know to be 20 s long; returns its row. */
    private static Uri song() throws Exception {
        // Device.insertSong writes a real 20 s sine tone with ffmpeg behind the new row, so the
        // finished video can carry its audio.
        Uri row = Device.insertSong("Kite Song", 20);
        String path = iscon.dev.uttarayanphotovideomaker.utils.Utils.getPath(RuntimeEnvironment.getApplication(), row);
        // The shadow player and retriever do not read file contents, so the 20000 ms length is
        // registered under the row's own path. Without it, the preview could not show "Duration:
        // 20s".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        // The permission lets the picker read the audio index.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return row;
    }

    /**
     * Opens the song list from the editor's music button, taps the song and answers its preview
     * with the given button, then leaves the list (Back, after Cancel) and resumes the editor.
     */
    private static ActivityController<VideoEditingActivity> chooseSong(int button) throws Exception {
        ActivityController<VideoEditingActivity> controller = startEditor();
        VideoEditingActivity editor = controller.get();
        // The music button opens the panel that holds btnAddAudio, and the assert below fails if
        // that button is hidden.
        editor.findViewById(R.id.imgMusic).performClick();
        assertTrue(editor.findViewById(R.id.btnAddAudio).isShown());
        editor.findViewById(R.id.btnAddAudio).performClick();
        // Robolectric only records the started activity, so the picker is built by hand from the
        // recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        SongEditActivity songs = Robolectric.buildActivity(SongEditActivity.class, pick.intent).setup().get();
        RecyclerView list = (RecyclerView) songs.findViewById(R.id.recycler_view);
        // Idles the main looper until the single inserted song has been bound as the list's only
        // row.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Kite Song", ((TextView) preview.findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("Duration: 20s", ((TextView) preview.findViewById(R.id.tvTrackDuration)).getText().toString());
        // button is OK or cancel, and in both cases the preview must close.
        preview.findViewById(button).performClick();
        assertFalse(preview.isShowing());
        // When the tapped button has already finished the picker, Back is skipped, so it is not
        // pressed twice.
        if (!songs.isFinishing()) {
            songs.onBackPressed();
        }
        // The result is delivered while the editor is paused and before it resumes, the order
        // Android uses on return. The data intent is null, so the editor receives only the result
        // code.
        controller.pause();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(songs).getResultCode(), null);
        controller.resume();
        return controller;
    }

    @Test
    public void doneBuildsAVideoOfTheFramesAtTheSlideTime() throws Exception {
        // Taps button1 before building with no song chosen.
        VideoEditingActivity editor = startEditor().get();
        editor.findViewById(R.id.button1).performClick();
        File video = done(editor);
        // The expected length is 4 × 1 = 4 s, with 0.3 s allowed for encoding. The missing audio
        // stream follows from choosing no song.
        assertEquals(4 * 1, Device.duration(video), 0.3);
        assertFalse(Device.hasAudio(video));
    }

    @Test
    public void choosingASongAttachesItAndDoneBuildsTheVideoWithIt() throws Exception {
        // The song's file path is kept so it can be compared with the title that the editor shows.
        String song = iscon.dev.uttarayanphotovideomaker.utils.Utils.getPath(RuntimeEnvironment.getApplication(), song());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every player created from here on, so the test can count the ones still alive.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<VideoEditingActivity> controller = chooseSong(R.id.btnOk);
        VideoEditingActivity editor = controller.get();
        // An extra pause and resume must not leave two players running: exactly one may be outside
        // END.
        controller.pause().resume();
        assertEquals(1, players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.music_seek_bar).getVisibility());
        assertEquals(new File(song).getName(), ((TextView) editor.findViewById(R.id.audiopathtitle)).getText().toString());
        View preview = editor.findViewById(R.id.frameLayout3), tools = editor.findViewById(R.id.imgMusictxt);
        // Waits for layout to give seekAudio2 a height, so the sizes read below are measured
        // values rather than zeros.
        waitFor(() -> editor.findViewById(R.id.seekAudio2).getHeight() > 0);
        int side = preview.getWidth();
        // The preview must be square.
        assertEquals(side, preview.getHeight());
        int[] at = new int[2];
        tools.getLocationInWindow(at);
        // The music label's bottom edge must lie inside the window, so it is not pushed off
        // screen.
        assertTrue(at[1] + tools.getHeight() <= editor.getWindow().getDecorView().getHeight());
        // The bar's height with the music panel open, to compare after the panel is closed.
        int panelOpen = editor.findViewById(R.id.bottomBar).getHeight();
        File video = done(editor);
        // With the song attached, the expected length is 4 × 2 = 8 s, and the file must carry an
        // audio stream.
        assertEquals(4 * 2, Device.duration(video), 0.3);
        assertTrue(Device.hasAudio(video));
        // With music attached, btnAddAudio clears musicuri; a second tap opens the picker again.
        editor.findViewById(R.id.btnAddAudio).performClick();
        assertEquals(null, VideoEditingActivity.musicuri);
        assertTrue(editor.findViewById(R.id.btnAddAudio).isShown());
        editor.findViewById(R.id.btnAddAudio).performClick();
        assertEquals(SongEditActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        editor.findViewById(R.id.imgMusic).performClick();
        // Idling 1 s lets the panel finish closing. After that, the bar must be shorter and the
        // preview the same square.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(editor.findViewById(R.id.bottomBar).getHeight() < panelOpen);
        assertEquals(side, preview.getWidth());
        assertEquals(side, preview.getHeight());
    }

    @Test
    public void cancelAndBackFromTheSongListSetNoMusic() throws Exception {
        // The song is inserted so the list has a row to tap. Cancel then leaves no music and keeps
        // the seek bar invisible.
        song();
        VideoEditingActivity editor = chooseSong(R.id.btn_cancel).get();
        assertEquals(null, VideoEditingActivity.musicuri);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.music_seek_bar).getVisibility());
    }

    @Test
    public void theCutterMakesAClipOfTheChosenLengthAndTheVideoIsBuiltWithIt() throws Exception {
        Uri row = song();
        // The shadow player is told the clip lasts 4000 ms before the cutter writes it, because it
        // cannot measure the file.
        File clip = new File(Utils.RootPath + "/" + Utils.AppFolder, "kite clip.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ActivityController<VideoEditingActivity> controller = startEditor();
        VideoEditingActivity editor = controller.get();
        // Calls onActivityResult directly with request code 1 and the song's row, as the picker
        // would, between pause and resume.
        controller.pause();
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(row));
        controller.resume();
        // musicuri holds the file path that getPath resolves from the row, not the URI itself.
        assertEquals(iscon.dev.uttarayanphotovideomaker.utils.Utils.getPath(RuntimeEnvironment.getApplication(), row), VideoEditingActivity.musicuri);
        // Taking the song makes the editor start the cutter next.
        Intent cut = shadowOf(editor).getNextStartedActivity();
        // The editor stays paused while the cutter is in front.
        controller.pause();
        RingEditActivity cutter = Robolectric.buildActivity(RingEditActivity.class, cut).setup().get();
        ((SeekBar) cutter.findViewById(R.id.seekAudio)).setProgress(5);
        ((SeekBar) cutter.findViewById(R.id.seekAudio2)).setProgress(9);
        // A start of 5 shows as 0:05. With the end at 9, the clip should last 9 − 5 = 4 s, which
        // is checked below within 0.2 s.
        assertEquals("Start 0:05", ((TextView) cutter.findViewById(R.id.tvStartVideo)).getText().toString());
        cutter.findViewById(R.id.btnOk).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.btnOk).performClick();
        // An empty name gives a toast and keeps the dialog open.
        assertEquals("Enter a name..", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.tvFileName)).setText("kite clip");
        name.findViewById(R.id.btnOk).performClick();
        // The cutter finishes after writing the clip, and the editor is resumed only then.
        waitFor(cutter::isFinishing);
        controller.resume();
        assertEquals(4, Device.duration(clip), 0.2);
        assertEquals("kite clip.mp3", ((TextView) editor.findViewById(R.id.audiopathtitle)).getText().toString());
        // The editor now uses the 4 s clip, and the video built with it still comes out at 4 × 2 =
        // 8 s.
        assertEquals(4 * 2, Device.duration(done(editor)), 0.3);
    }

    @Test
    public void myCreationsListsTheVideosAndDeletesOneWhenAsked() throws Exception {
        // Rebuilds the folder with two 1 s tones and a text file. Only the .mp4 files are listed,
        // sorted by name, so movie_a comes first although movie_b was written first.
        File folder = new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.VideoFolder);
        Utils.deleteDirectory(folder);
        folder.mkdirs();
        File second = Device.tone(new File(folder, "movie_b.mp4"), 1);
        Device.tone(new File(folder, "movie_a.mp4"), 1);
        new File(folder, "notes.txt").createNewFile();
        MycreationActivity creations = Robolectric.buildActivity(MycreationActivity.class).setup().get();
        GridView grid = (GridView) creations.findViewById(R.id.lstList);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("movie_a.mp4", ((TextView) grid.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("movie_b.mp4", ((TextView) grid.getChildAt(1).findViewById(R.id.txtTitle)).getText().toString());
        // Points external storage at this test's root and clears FileProvider's cached roots, so
        // the shared URIs resolve to this test's files.
        Device.shareFrom(new File(Utils.RootPath));
        // Tapping the row at position 1 (movie_b) starts a player intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent play = shadowOf(creations).getNextStartedActivity();
        // The play icon starts a chooser, which wraps the real intent in EXTRA_INTENT.
        grid.getChildAt(1).findViewById(R.id.imgplay).performClick();
        Intent chosen = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Both intents must grant read access and open to exactly the bytes of movie_b.
        for (Intent intent : new Intent[] {play, chosen}) {
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertArrayEquals(Files.readAllBytes(second.toPath()), Device.read(intent.getData()));
        }
        // Delete asks first. The file stays until Yes is pressed, and the adapter then drops to
        // one row.
        grid.getChildAt(1).findViewById(R.id.imgDelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(second.exists());
        ask.findViewById(R.id.delete_yes).performClick();
        assertFalse(second.exists());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void anEmptyFolderShowsNoVideo() throws Exception {
        // The folder is removed entirely, so the screen faces a missing folder, not just an empty
        // one.
        Utils.deleteDirectory(new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.VideoFolder));
        MycreationActivity creations = Robolectric.buildActivity(MycreationActivity.class).setup().get();
        View none = creations.findViewById(R.id.novideotext);
        // The no-video text appears while the grid is hidden.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, creations.findViewById(R.id.lstList).getVisibility());
    }
}
