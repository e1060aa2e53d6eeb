/*
 * Binds gallery albums to RecyclerView rows. Each row shows a thumbnail loaded by Picasso at half
 * the screen width square, an upper-cased title cut to 15 characters, and a count container. The
 * album list is copied at construction, so later changes to the caller's list do not show. A row
 * tap passes its position to the static AlbumListActivity.act, which must be set before any click.
 */
package iscon.dev.uttarayanphotovideomaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import iscon.dev.uttarayanphotovideomaker.Activity.AlbumListActivity;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.object.GallaryAlbum;
import iscon.dev.uttarayanphotovideomaker.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class RecyclerGallaryAlbumAdapter extends RecyclerView.Adapter<RecyclerGallaryAlbumAdapter.ViewHolder> {

    ArrayList<GallaryAlbum> albums = new ArrayList<GallaryAlbum>();
    private final Context mContext;

    public RecyclerGallaryAlbumAdapter(Context mContext, ArrayList<GallaryAlbum> albums) {
        this.mContext = mContext;
        // Copies the caller's entries into this adapter's own list.
        this.albums.addAll(albums);
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Picasso decodes the image to a square of Utils.width / 2. The holder sized the thumb to
        // the same height.
        Picasso.with(mContext).load(albums.get(position).imgUri.toString()).resize(Utils.width / 2, Utils.width / 2).into(holder.thumb);
        final int size = Utils.imageUri.size();
        if (size > 0) {
            // Scans every Utils.imageUri entry. Any entry whose bucketid matches this album sets
            // the count container to GONE whatever its count. With no match, the container keeps
            // the visibility the recycled holder had.
            for (int i = 0; i < size; i++) {
                if (Utils.imageUri.get(i).bucketid.equals(albums.get(position).bucketId)) {
                    if (Utils.imageUri.get(i).count == 0) {
                        holder.countContainer.setVisibility(View.GONE);
                    } else {
                        holder.countContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Locale.ENGLISH keeps the upper-casing the same on any device locale. Example: "annual
        // festival photos" becomes "ANNUAL FESTIVAL PHOTOS", 22 characters, which is cut to
        // "ANNUAL FESTIVAL..".
        String title = albums.get(position).bucketName.toUpperCase(Locale.ENGLISH);
        if (title.length() > 15) {
            title = title.substring(0, 15) + "..";
        }
        holder.title.setText(title);
        // The context must be an Activity, or this cast throws.
        Utils.setFont((Activity) mContext, holder.title);
        // The tag holds the whole album list, not the bound album.
        holder.itemView.setTag(albums);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time.
                AlbumListActivity.act.functionToRun(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_gallary_list, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumb;
        TextView title, countView;
        FrameLayout countContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvAlbumTitle);

            countContainer = (FrameLayout) itemView.findViewById(R.id.flCount);
            countView = (TextView) itemView.findViewById(R.id.tvCount);
            // Typefaces are set once per holder, when it is created rather than on each bind.
            countView.setTypeface(Utils.tf);
            title.setTypeface(Utils.tf);
            thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
            // Gives the thumbnail a height of half the screen width, matching the Picasso resize.
            thumb.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.width / 2));

        }
    }
}
