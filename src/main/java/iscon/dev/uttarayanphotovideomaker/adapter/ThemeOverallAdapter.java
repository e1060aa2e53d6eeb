/*
 * Shows theme thumbnails from a list of drawable resource ids using the view-holder pattern. A
 * newly inflated themeoverall_item view stores a holder with its ImageView in its tag, and
 * recycled views read it back instead of searching again. Picasso loads each id into that
 * ImageView with the launcher icon as placeholder.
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

public class ThemeOverallAdapter extends BaseAdapter {

    static class ViewHolder {

        ImageView image;
    }

    Context context;
    private ViewHolder holder;
    private LayoutInflater inflater;
    int screenWidth;
    ArrayList<Integer> themeIds;

    public ThemeOverallAdapter(Context c, ArrayList<Integer> themeThumbIds) {
        this.context = c;
        this.themeIds = themeThumbIds;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.themeIds.size();
    }

    public Object getItem(int i) {
        return themeIds.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int pos, View v, ViewGroup viewGroup) {
        // Read from the display metrics again on every bind.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        ViewHolder holder;
        if (v == null) {
            // Passing the parent with attachToRoot false applies the layout's own size attributes
            // without adding the view.
            v = LayoutInflater.from(this.context).inflate(R.layout.themeoverall_item, viewGroup, false);
            holder = new ViewHolder();
            holder.image = (ImageView) v.findViewById(R.id.img_editing);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Picasso cancels any earlier pending load into the same ImageView, so a recycled cell is
        // not overwritten by its previous image.
        Picasso.with(this.context).load(themeIds.get(pos)).placeholder(R.mipmap.ic_launcher).into(holder.image);
        System.gc();
        return v;
    }
}
