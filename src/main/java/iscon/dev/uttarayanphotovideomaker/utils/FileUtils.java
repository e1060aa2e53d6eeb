package iscon.dev.uttarayanphotovideomaker.utils;

import java.util.Locale;

public class FileUtils {

    /**
     * True for an image file name (jpg, jpeg, png, gif, bmp or webp, in any case); a folder name has
     * none of these endings.
     */
    public static boolean isPicture(String name) {
        return name.toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }
}
