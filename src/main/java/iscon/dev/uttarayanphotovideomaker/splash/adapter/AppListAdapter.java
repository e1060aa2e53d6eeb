/*
 * RecyclerView adapter that turns AppList entries into splash_list_item rows, each with the
 * entry's name and its image loaded by Glide. A launcher-icon placeholder is shown while the image
 * loads. Tapping a row's card opens the entry's app URL with ACTION_VIEW, and a toast appears when
 * no activity can handle it. resetAppList replaces the contents of the held list and redraws every
 * row.
 */
package iscon.dev.uttarayanphotovideomaker.splash.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.splash.modal.AppList;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    Context context;
    ArrayList<AppList> appList=new ArrayList<>();
    LayoutInflater inflater;
    View inflatedView;
    public AppListAdapter(Context context, ArrayList<AppList> appLists){
        this.context=context;
        // Keeps the caller's list object rather than a copy, so resetAppList's clear and addAll
        // change that same list.
        appList=appLists;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameText.setText(appList.get(position).getAppName());
        // centerCrop fills the ImageView. The placeholder shows until the image loads.
        Glide.with(context).load(appList.get(position).getAppImage()).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.imageView);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated into the parent's layout params without being attached; RecyclerView attaches
        // the row itself.
        inflatedView=inflater.inflate(R.layout.splash_list_item, parent,false);
        AppListAdapter.ViewHolder view=new ViewHolder(inflatedView);
        return view;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView imageView;
        LinearLayout cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            nameText=(TextView)itemView.findViewById(R.id.txtName);
            // TextView marquee scrolling runs only while the view is selected.
            nameText.setSelected(true);
            imageView=(ImageView)itemView.findViewById(R.id.ivApp);
            cardView = (LinearLayout)itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition is read at click time, so the opened URL belongs to
                        // the row the holder shows now.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Copies the given entries into the held list and redraws all rows, because
     * notifyDataSetChanged gives no finer change detail.
     */
    public void resetAppList(ArrayList<AppList> lists){
        appList.clear();
        appList.addAll(lists);
        notifyDataSetChanged();
    }
}
