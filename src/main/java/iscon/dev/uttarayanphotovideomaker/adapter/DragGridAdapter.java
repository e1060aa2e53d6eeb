/*
 * Shows an editable sequence of image file paths as grid cells, each with a thumbnail decoded from
 * its file, a 1-based order number, an edit button handed to the owning activity and a delete
 * button that removes both the file and its path. Reordering goes through update, which moves a
 * path inside the caller's list and records the drop slot; getView then keeps that cell invisible
 * until showDropItem(true) is called. The thumbnail touch listener only swaps backgrounds as press
 * feedback. It returns false, so other handlers still get the events.
 */
package iscon.dev.uttarayanphotovideomaker.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import iscon.dev.uttarayanphotovideomaker.Activity.ListPhotoDragDropActivity;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.object.MyApplication;

import java.io.File;
import java.util.List;

@SuppressLint({ "ViewHolder", "ClickableViewAccessibility", "InflateParams" })
public class DragGridAdapter extends ArrayAdapter<String> {

	int columnCount;
	ListPhotoDragDropActivity activity;
	int itemSpacing;
	List<String> items;
	// Position of the last ACTION_DOWN. It is held on the adapter, so all cells' listeners share
	// it and the most recent press wins.
	int touchX,touchY;
	// While false, getView hides the cell at holdPosition once update has run.
	private boolean ShowItem = false;
	// Lets the anonymous click listeners reach the adapter, since `this` inside them is the
	// listener.
	DragGridAdapter self = this;
	// Slot where the last update dropped a path. It is set only by update and checked in getView
	// together with isChanged.
	private int holdPosition;
	private boolean isChanged = false;

	public DragGridAdapter(ListPhotoDragDropActivity context, List<String> items,int columnCount, int itemSpacing) {
		super(context, 0, items);
		this.activity = context;
		this.items = items;
		this.columnCount = columnCount;
		this.itemSpacing = itemSpacing;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// Inflates a new view on every call and ignores the recycled one. The tag records which
		// position the view shows.
		View itemView =LayoutInflater.from(activity).inflate(R.layout.griditem_drag_drop, null);
		itemView.setTag(position);
		Bitmap bitmap;
		String item =items.get(position);
		ImageView imagev=(ImageView)itemView.findViewById(R.id.listphoto_photo);
		imagev.setOnTouchListener(new TouchDragListener());
		TextView tv=(TextView)itemView.findViewById(R.id.listphoto_text);
		// Positions are zero-based, so the first cell reads "1".
		tv.setText(""+(position+1));
		ImageView edit =(ImageView)itemView.findViewById(R.id.listphoto_edit);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.editclick(position);
			}
		});

		ImageView delete = (ImageView)itemView.findViewById(R.id.listphoto_delete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the path in the activity's static idlist before removal. Then the file
				// is deleted if present, the path is dropped, and all cells are rebound so numbers
				// and captured positions shift down.
				ListPhotoDragDropActivity.idlist.add(items.get(position));
				Log.e("del", items.get(position));
				if (new File(items.get(position)).exists()) {
					new File(items.get(position)).delete();
				}
				items.remove(position);
				self.notifyDataSetChanged();
			}
		});

		// decodeFile yields null for a missing or undecodable file, which leaves the thumbnail
		// empty.
		bitmap = BitmapFactory.decodeFile(item);
		Log.i("jj", "getView: "+item);
		imagev.setImageBitmap(bitmap);
		if (isChanged && position == holdPosition) {
			if (!ShowItem) {
				itemView.setVisibility(View.INVISIBLE);
			}
		}
		return itemView;
	}
	public void showDropItem(boolean showItem) {
		ShowItem  = showItem;
	}

	// Moves the item at fromPosition to holdPosition
	public void update(int fromPosition, int holdPosition) {
		MyApplication.islistchanged=true;
		this.holdPosition  = holdPosition;
		String fromItem = items.get(fromPosition);

		// Moving forward inserts after the target before removing the source. For [A,B,C,D],
		// update(0,2) adds at 3 to give [A,B,C,A,D], then removes index 0 to give [B,C,A,D].
		// Moving back, update(3,1) adds at 1 to give [A,D,B,C,D], then removes index 4 to give
		// [A,D,B,C].
		if(fromPosition<holdPosition){
			items.add(holdPosition+1, fromItem);
			items.remove(fromPosition);
		}
		else{
			items.add(holdPosition, fromItem);
			items.remove(fromPosition+1);
		}
		isChanged = true;
		notifyDataSetChanged();
	}
	class TouchDragListener  implements View.OnTouchListener{

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			int x = (int) event.getX();
			int y = (int) event.getY();

			final int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				touchX=x;
				touchY=y;
				view.setBackgroundResource(R.drawable.paper_shadow5);
			}else if (action == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.list_photo_bg);
			} else if (action == MotionEvent.ACTION_MOVE) {
				// A drift of more than 20 px on either axis from the press point counts as a drag
				// and clears the pressed look.
				if(Math.abs(x-touchX)>20 || Math.abs(y-touchY)>20){
					view.setBackgroundResource(R.drawable.list_photo_bg);
				}
			}
			// Not consuming the event lets a parent drag handler see the whole gesture.
			return false;
		}
	}
	public  interface Clickevent{
		public void editclick(int pos);
	}

}
