/*
 * Shows sticker thumbnails from a list of drawable resource ids. Each cell reuses or inflates a
 * sticker_item view and Picasso loads the id into its ImageView, showing the launcher icon until
 * the image is ready.
 */
package iscon.dev.uttarayanphotovideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import iscon.dev.uttarayanphotovideomaker.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

	public class ViewHolder {
	}

	private Context context;
	/**
	 * Held by reference, so getCount reflects the caller's list.
	 */
	ArrayList<Integer> stickerIds;
	ImageView imageView;
	private LayoutInflater inflater;

	public StickerAdapter(Context c, ArrayList<Integer> stickerThumbIds) {
		this.context = c;
		this.stickerIds = stickerThumbIds;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.stickerIds.size();
	}

	public Object getItem(int i) {
		return stickerIds.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.sticker_item, null);
		}

		// Overwritten on every bind, so the field holds only the most recently bound cell's image.
		imageView = (ImageView) convertView.findViewById(R.id.img_editing);
		Picasso.with(context).load(stickerIds.get(position)).placeholder(R.mipmap.ic_launcher).into(imageView);
		System.gc();
		return convertView;
	}
}
