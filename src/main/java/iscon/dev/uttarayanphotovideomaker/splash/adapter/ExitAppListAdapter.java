/*
 * BaseAdapter for an AdapterView that turns AppList entries into splash_list_item views, reusing
 * inflated views through a holder kept in each view's tag. Each time a view is bound, it sets a
 * click handler that opens the entry's app URL, the name, and a Glide image with a cross-fade. It
 * also restarts a zoom animation on the item layout. getItem and getItemId both return the
 * position itself, not the entry.
 */
package iscon.dev.uttarayanphotovideomaker.splash.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.splash.modal.AppList;

import java.util.ArrayList;

public class ExitAppListAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    SparseBooleanArray selectedItems;
    /**
     * Replaced by the constructor with the caller's list; the list is kept by reference, not
     * copied.
     */
    ArrayList<AppList> appList=new ArrayList<>();
    private Activity dactivity;

    public ExitAppListAdapter(Activity dactivity, ArrayList<AppList> lists) {
        appList=lists;
        this.dactivity = dactivity;
        inflater = (LayoutInflater) this.dactivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // lists must be non-null, because its size is read here.
        selectedItems = new SparseBooleanArray(lists.size());
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the AppList, so code that needs the entry must
        // index appList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated and its holder stored as the tag. A recycled view gets its
        // holder back from the tag, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(dactivity).inflate(
                    R.layout.splash_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivApp);
            holder.titleText = (TextView) convertView.findViewById(R.id.txtName);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.llApp);
            holder.cardView = (LinearLayout) convertView.findViewById(R.id.card_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind with the current position captured, so a recycled view opens the
        // URL of the entry it now shows. Tapping with no handler available ends in a toast instead
        // of a crash.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dactivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getAppUrl())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(dactivity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.titleText.setText(appList.get(position).getAppName());
        // crossFade blends from the launcher-icon placeholder into the loaded image.
        Glide.with(dactivity).load(appList.get(position).getAppImage()).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.imageView);
        // The zoom animation restarts on every getView, including when recycled views are rebound
        // during scrolling.
        holder.itemLayout.startAnimation(AnimationUtils.loadAnimation(dactivity,
                R.anim.zoominout));
        System.gc();
        return convertView;
    }

    /**
     * Static holder caching one view's child widgets so they are looked up only once.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView titleText;
        LinearLayout itemLayout;
        LinearLayout cardView;
    }

}
