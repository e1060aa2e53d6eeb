/*
 * Feeds a grid of effect previews. Each position shows the drawable at that index in the supplied
 * list, then applies the Effects filter assigned to that position. The order of the caller's
 * drawable list therefore decides which image each filter is previewed on.
 */
package iscon.dev.uttarayanphotovideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import iscon.dev.uttarayanphotovideomaker.Model.Effects;
import iscon.dev.uttarayanphotovideomaker.R;

import java.util.ArrayList;

public class effectAdapter extends BaseAdapter {
    private ArrayList<Integer> effectList = new ArrayList<>();
    /**
     * Holds 19 labels, one per position 0–18 that getView gives an effect; getView itself never
     * reads them.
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
        // getItem always returns null and getItemId always returns 0, so callers must work from
        // the position alone.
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
        // with no Effects call.
        viewholder.img.setImageResource(effectList.get(i));
        // Positions map to Effects methods with gaps: 3 uses applyEffect4, 7 uses applyEffect9,
        // and 8 uses applyEffect11. Effects 3, 8, 10 and 13 are never called from here.
        if (i == 0) {
            Effects.applyEffectNone(viewholder.img);
        }
        if (i == 1) {
            Effects.applyEffect1(viewholder.img);
        }
        if (i == 2) {
            Effects.applyEffect2(viewholder.img);
        }
        if (i == 3) {
            Effects.applyEffect4(viewholder.img);
        }
        if (i == 4) {
            Effects.applyEffect5(viewholder.img);
        }
        if (i == 5) {
            Effects.applyEffect6(viewholder.img);
        }
        if (i == 6) {
            Effects.applyEffect7(viewholder.img);
        }
        if (i == 7) {
            Effects.applyEffect9(viewholder.img);
        }
        if (i == 8) {
            Effects.applyEffect11(viewholder.img);
        }
        if (i == 9) {
            Effects.applyEffect12(viewholder.img);
        }
        if (i == 10) {
            Effects.applyEffect14(viewholder.img);
        }
        if (i == 11) {
            Effects.applyEffect15(viewholder.img);
        }
        if (i == 12) {
            Effects.applyEffect16(viewholder.img);
        }
        if (i == 13) {
            Effects.applyEffect17(viewholder.img);
        }
        if (i == 14) {
            Effects.applyEffect18(viewholder.img);
        }
        if (i == 15) {
            Effects.applyEffect19(viewholder.img);
        }
        if (i == 16) {
            Effects.applyEffect20(viewholder.img);
        }
        if (i == 17) {
            Effects.applyEffect21(viewholder.img);
        }
        if (i == 18) {
            Effects.applyEffect22(viewholder.img);
        }
        return view;
    }

    static class Viewholder {

        ImageView img;
    }
}
