/*
 * Supplies filter preview cells: each position reuses or inflates a theme_item view and passes its
 * ImageView to one Effects method chosen by position. Positions 0 to 18 map in order onto a fixed
 * run of effect methods whose numbers skip some values. Any position from 19 on gets no effect
 * call. The count comes from the FilterModel list, but which effect a cell receives depends only
 * on its index.
 */
package iscon.dev.uttarayanphotovideomaker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import iscon.dev.uttarayanphotovideomaker.Model.Effects;
import iscon.dev.uttarayanphotovideomaker.Model.FilterModel;
import iscon.dev.uttarayanphotovideomaker.R;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {

    public class ViewHolder {
    }

    Context context;
    private ViewHolder viewholder;
    ArrayList<FilterModel> filters;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference; getCount reads its size on every call.
     */
    public FilterAdapter(Context c, ArrayList<FilterModel> filters) {
        this.context = c;
        this.filters = filters;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.filters.size();
    }

    public Object getItem(int i) {
        return this.filters.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int pos, View convertView, ViewGroup viewg) {
        // A recycled view is reused as is. Nothing here resets its ImageView, so the effect call
        // for the new position is what replaces the previous cell's look.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.theme_item, null);
        }
        ImageView imageview = (ImageView) convertView.findViewById(R.id.img_theme);
        int src = this.filters.get(pos).getThumbId();
        BitmapFactory.decodeResource(this.context.getResources(), src);
        // The method number is not pos+1 throughout: position 3 calls applyEffect4, position 7
        // calls applyEffect9, and position 18 calls applyEffect22.
        if (pos == 0) {
            imageview = Effects.applyEffectNone(imageview);
        }
        if (pos == 1) {
            imageview = Effects.applyEffect1(imageview);
        }
        if (pos == 2) {
            imageview = Effects.applyEffect2(imageview);
        }
        if (pos == 3) {
            imageview = Effects.applyEffect4(imageview);
        }
        if (pos == 4) {
            imageview = Effects.applyEffect5(imageview);
        }
        if (pos == 5) {
            imageview = Effects.applyEffect6(imageview);
        }
        if (pos == 6) {
            imageview = Effects.applyEffect7(imageview);
        }
        if (pos == 7) {
            imageview = Effects.applyEffect9(imageview);
        }
        if (pos == 8) {
            imageview = Effects.applyEffect11(imageview);
        }
        if (pos == 9) {
            imageview = Effects.applyEffect12(imageview);
        }
        if (pos == 10) {
            imageview = Effects.applyEffect14(imageview);
        }
        if (pos == 11) {
            imageview = Effects.applyEffect15(imageview);
        }
        if (pos == 12) {
            imageview = Effects.applyEffect16(imageview);
        }
        if (pos == 13) {
            imageview = Effects.applyEffect17(imageview);
        }
        if (pos == 14) {
            imageview = Effects.applyEffect18(imageview);
        }
        if (pos == 15) {
            imageview = Effects.applyEffect19(imageview);
        }
        if (pos == 16) {
            imageview = Effects.applyEffect20(imageview);
        }
        if (pos == 17) {
            imageview = Effects.applyEffect21(imageview);
        }
        if (pos == 18) {
            Effects.applyEffect22(imageview);
        }

        // Positions past 18 return the view untouched, still carrying whatever a recycled view
        // last showed.
        return convertView;
    }
}
