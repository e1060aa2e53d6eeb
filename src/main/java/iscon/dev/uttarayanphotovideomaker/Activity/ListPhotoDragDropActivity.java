/*
 * Lets the user reorder slides by long press and drag, edit one in an outside image editor, and go
 * on. The grid's adapter is built over the shared list Utils.createImageList. The long-click
 * listener starts a drag by storing the position, and the touch listener moves the held slide cell
 * by cell until the finger lifts. Next copies the shared list into list before starting
 * VideoEditingActivity, so the order the user ends with is the one the next screen reads.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.adapter.DragGridAdapter;
import iscon.dev.uttarayanphotovideomaker.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Arranges the written slides: a long press and drag moves one, the delete icon removes one, and
 * Next hands the slides in their order to VideoEditingActivity.
 */
public class ListPhotoDragDropActivity extends AppCompatActivity implements DragGridAdapter.Clickevent {
    /**
     * The slide paths in the order the video uses.
     */
    public static ArrayList<String> list = new ArrayList<>();
    /**
     * The slide paths deleted through DragGridAdapter.
     */
    public static ArrayList<String> idlist = new ArrayList<>();
    /**
     * Its update, showDropItem and getCount calls drive the drag and the Next check.
     */
    private DragGridAdapter adapter;
    private GridView grid;
    /**
     * Position of the held slide while a drag lasts, INVALID_POSITION otherwise; the touch
     * listener does nothing while it is invalid.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_photo);
        grid = (GridView) findViewById(R.id.grid);
        adapter = new DragGridAdapter(this, Utils.createImageList, 3, 4);
        grid.setAdapter(adapter);
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so it isn't also reported as an item
                // click; from here on the touch listener handles the gesture.
                dragPosition = position;
                adapter.showDropItem(false);
                return true;
            }
        });
        // While a slide is held, each cell the finger passes takes it, and lifting the finger drops
        // it there.
        grid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    // With no drag under way the events go on to the grid, so scrolling and long
                    // presses still work.
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // pointToPosition gives INVALID_POSITION between cells, and then nothing
                    // moves. For example, holding slide 2 over cell 5 calls update(2, 5) and the
                    // held position becomes 5, so a later pass over cell 4 calls update(5, 4).
                    int position = grid.pointToPosition((int) event.getX(), (int) event.getY());
                    if (position != AdapterView.INVALID_POSITION && position != dragPosition) {
                        adapter.update(dragPosition, position);
                        dragPosition = position;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Cancel is treated like lifting, so a drag the system interrupts still ends
                    // and the grid is redrawn.
                    dragPosition = AdapterView.INVALID_POSITION;
                    adapter.showDropItem(true);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty grid leaves Next without effect.
                if (adapter.getCount() > 0) {
                    // A fresh copy, so later changes to Utils.createImageList don't reach the list
                    // the video screen reads.
                    list = new ArrayList<>(Utils.createImageList);
                    startActivity(new Intent(ListPhotoDragDropActivity.this, VideoEditingActivity.class));
                }
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hands the slide to an image editor, or says that none is installed.
     */
    @Override
    public void editclick(int pos) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared by the app; pos indexes the same shared list the adapter was given.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(Utils.createImageList.get(pos))), "image/*");
        // The flags let the editor app read and write the file through the content URI for this
        // request.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No image editor found", Toast.LENGTH_SHORT).show();
        }
    }
}
