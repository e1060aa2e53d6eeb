package iscon.dev.uttarayanphotovideomaker.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Base screen holding the bitmap memory cache shared by the picker and the editor. The cache is
 * sized in kilobytes to an eighth of the heap and exists as soon as the class loads.
 */
public class CacheActivity extends Activity {

    public static LruCache<String, Bitmap> mMemoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
}
