/*
 * BaseAdapter that feeds SplashActivity's grid through setRecyclerView, turning AppList entries
 * into splash_list_item views. Inflated views are reused through a holder kept in each view's tag.
 * Each bind sets the entry's name, with the text selected for marquee scrolling, loads its image
 * through Glide with a cross-fade, and sets a click handler that opens its app URL. getItem and
 * getItemId return the position itself.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.splash.modal.AppList;

import java.util.ArrayList;

public class SplashAppListAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    SparseBooleanArray selectedItems;
    ArrayList<AppList> appList=new ArrayList<>();
    private Activity dactivity;

    public SplashAppListAdapter(Activity dactivity, ArrayList<AppList> appLists) {
        // The caller's list is held by reference, so this adapter reads the same list object it
        // was given.
        appList=appLists;
        this.dactivity = dactivity;
        inflater = (LayoutInflater) this.dactivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // appLists must be non-null, since its size is read here.
        selectedItems = new SparseBooleanArray(appLists.size());
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the entry; the entry itself is
        // appList.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the holder only when there is no view to recycle. Otherwise the
        // holder comes back from the tag.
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
        // Replaced on every bind, so the captured position always matches the entry currently
        // shown in this view.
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
        // Selected on every bind, since a recycled view may be showing a different name that also
        // needs to scroll.
        holder.titleText.setSelected(true);
        // The placeholder shows until Glide finishes loading, then crossFade blends into the
        // loaded image.
        Glide.with(dactivity).load(appList.get(position).getAppImage()).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.imageView);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView titleText;
        LinearLayout itemLayout;
        LinearLayout cardView;
    }

}
