package iscon.dev.uttarayanphotovideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import iscon.dev.uttarayanphotovideomaker.Model.Effect;
import iscon.dev.uttarayanphotovideomaker.R;

import java.util.ArrayList;

/**
 * Adapter for effect previews. Each cell shows its image from effectList with a fixed filter
 * chosen by position.
 */
public class effectAdapter extends BaseAdapter {
    private ArrayList<Integer> effectList = new ArrayList<>();
    /**
     * Names line up by index with the filters in getView: 19 names for positions 0 to 18.
     */
    public String[] name = {"Original", "Greyscale", "Sepia", "Bloom", "Kakao", "Old", "Moon", "Night", "Gold", "Blue", "Charm", "Happy", "Candy", "Smoky", "Green", "Toon", "Moonrise", "Midnight", "Punch"};
    private Context mContext;

    public effectAdapter(Context context, ArrayList<Integer> ListCatlog) {
        this.mContext = context;
        this.effectList = ListCatlog;
    }

    @Override
    public int getCount() {
        return effectList.size();
    }

    @Override
    public Object getItem(int i) {
        // Items carry no object or id, so callers work with the position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        Viewholder viewholder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.effect, parent, false);
            viewholder = new Viewholder();
            viewholder.img = (ImageView) view.findViewById(R.id.img);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }
        // The image is set before the filter is applied. Positions above 18 get only the image,
        // with no Effect call.
        viewholder.img.setImageResource(effectList.get(i));
        if (i == 0) {
            Effect.applyEffectNone(viewholder.img);
        }
        if (i == 1) {
            Effect.applyEffect1(viewholder.img);
        }
        if (i == 2) {
            Effect.applyEffect2(viewholder.img);
        }
        // From here on the position no longer matches the method number: 3 uses applyEffect4, 7
        // uses applyEffect9, and so on.
        if (i == 3) {
            Effect.applyEffect4(viewholder.img);
        }
        if (i == 4) {
            Effect.applyEffect5(viewholder.img);
        }
        if (i == 5) {
            Effect.applyEffect6(viewholder.img);
        }
        if (i == 6) {
            Effect.applyEffect7(viewholder.img);
        }
        if (i == 7) {
            Effect.applyEffect9(viewholder.img);
        }
        if (i == 8) {
            Effect.applyEffect11(viewholder.img);
        }
        if (i == 9) {
            Effect.applyEffect12(viewholder.img);
        }
        if (i == 10) {
            Effect.applyEffect14(viewholder.img);
        }
        if (i == 11) {
            Effect.applyEffect15(viewholder.img);
        }
        if (i == 12) {
            Effect.applyEffect16(viewholder.img);
        }
        if (i == 13) {
            Effect.applyEffect17(viewholder.img);
        }
        if (i == 14) {
            Effect.applyEffect18(viewholder.img);
        }
        if (i == 15) {
            Effect.applyEffect19(viewholder.img);
        }
        if (i == 16) {
            Effect.applyEffect20(viewholder.img);
        }
        if (i == 17) {
            Effect.applyEffect21(viewholder.img);
        }
        if (i == 18) {
            Effect.applyEffect22(viewholder.img);
        }
        return view;
    }

    static class Viewholder {

        ImageView img;
    }
}
