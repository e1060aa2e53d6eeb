/*
 * Builds the song list for the picker from the device's media store and shows it in a vertical
 * RecyclerView through RecyclerMusicAdapter. getMusic runs once, in onCreate, on the main thread.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.adapter.RecyclerMusicAdapter;
import iscon.dev.uttarayanphotovideomaker.object.MusicModel;

import java.util.ArrayList;

/**
 * Lists the device's music. A tap previews the song, and the preview's OK ends this screen with
 * RESULT_OK and the song chosen.
 */
public class SongEditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerMusicAdapter(this, getMusic()));
    }

    private ArrayList<MusicModel> getMusic() {
        ArrayList<MusicModel> music = new ArrayList<>();
        // The projection puts the title first and the file path second, which is why the loop
        // reads column 0 as the title and column 1 as the path; rows come back sorted by title.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                null, null, MediaStore.Audio.Media.TITLE + " ASC");
        // A null cursor, returned when the query can't be served, leaves the list empty, and the
        // screen shows no songs.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                music.add(new MusicModel(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return music;
    }
}
