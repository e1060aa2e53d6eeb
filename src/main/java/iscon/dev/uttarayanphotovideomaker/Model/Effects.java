/*
 * Colour effects as 4×5 colour matrices: every named effect but the first passes its red, green
 * and blue rows to apply, which fills in the rest and sets the filter, while applyEffectNone
 * removes any filter instead. Each row reads the r, g, b and a multipliers and then an offset in
 * 0–255 units, and results are clamped to 0–255. Each method returns the view it was given, so
 * calls can be chained.
 */
package iscon.dev.uttarayanphotovideomaker.Model;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour filters of the editor, in the order of effectAdapter.name. Each sets a
 * ColorMatrixColorFilter on the view and returns the view.
 */
public class Effects {

    /**
     * Sets the matrix whose red, green and blue rows are given; alpha is kept.
     */
    private static ImageView apply(ImageView imageView, float... rgbRows) {
        // The matrix starts at all zeros, so only the copied rows and the alpha entry below take
        // effect.
        float[] matrix = new float[20];
        // rgbRows must hold at least 15 values, five each for red, green and blue.
        System.arraycopy(rgbRows, 0, matrix, 0, 15);
        // Index 18 (15 + 3) is the alpha row's alpha multiplier, so alpha passes through
        // unchanged; without it every pixel would be fully transparent.
        matrix[18] = 1;
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /** Original: no filter. */
    public static ImageView applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
        return imageView;
    }

    /** Greyscale. */
    public static ImageView applyEffect1(ImageView imageView) {
        // Every row is the same weighted sum, so pixel (200, 100, 50) becomes 0.299·200 +
        // 0.587·100 + 0.114·50 ≈ 124 in all three channels.
        return apply(imageView, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0);
    }

    /** Sepia. */
    public static ImageView applyEffect2(ImageView imageView) {
        // Bright colours clip: white gives red 1.351·255 and green 1.203·255, both clamped to 255,
        // and blue 0.937·255 ≈ 239.
        return apply(imageView, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0);
    }

    /** Bloom. */
    public static ImageView applyEffect4(ImageView imageView) {
        return apply(imageView, 1.2f, 0, 0, 0, 20, 0, 1.2f, 0, 0, 20, 0, 0, 1.2f, 0, 20);
    }

    /** Kakao. */
    public static ImageView applyEffect5(ImageView imageView) {
        return apply(imageView, 1.1f, 0, 0, 0, 10, 0, 0.95f, 0, 0, 0, 0, 0, 0.75f, 0, -10);
    }

    /** Old. */
    public static ImageView applyEffect6(ImageView imageView) {
        return apply(imageView, 0.6f, 0.3f, 0.1f, 0, 30, 0.2f, 0.7f, 0.1f, 0, 20, 0.2f, 0.3f, 0.4f, 0, 0);
    }

    /** Moon. */
    public static ImageView applyEffect7(ImageView imageView) {
        return apply(imageView, 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 30);
    }

    /** Night. */
    public static ImageView applyEffect9(ImageView imageView) {
        return apply(imageView, 0.5f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 0.9f, 0, 20);
    }

    /** Gold. */
    public static ImageView applyEffect11(ImageView imageView) {
        return apply(imageView, 1.2f, 0.2f, 0, 0, 20, 0.1f, 1, 0.1f, 0, 10, 0, 0, 0.5f, 0, 0);
    }

    /** Blue. */
    public static ImageView applyEffect12(ImageView imageView) {
        return apply(imageView, 0.8f, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1.3f, 0, 30);
    }

    /** Charm. */
    public static ImageView applyEffect14(ImageView imageView) {
        return apply(imageView, 1.2f, 0, 0, 0, 20, 0, 0.9f, 0, 0, 0, 0, 0, 1.1f, 0, 20);
    }

    /** Happy. */
    public static ImageView applyEffect15(ImageView imageView) {
        // Each row sums to 1, so greys keep their level and gain only the offset of 10, while
        // colours are pushed apart.
        return apply(imageView, 1.472f, -0.429f, -0.043f, 0, 10, -0.128f, 1.171f, -0.043f, 0, 10, -0.128f, -0.429f, 1.557f, 0, 10);
    }

    /** Candy. */
    public static ImageView applyEffect16(ImageView imageView) {
        return apply(imageView, 1.1f, 0, 0.2f, 0, 20, 0, 0.9f, 0.1f, 0, 10, 0.2f, 0, 1.2f, 0, 30);
    }

    /** Smoky. */
    public static ImageView applyEffect17(ImageView imageView) {
        return apply(imageView, 0.5f, 0.25f, 0.25f, 0, 40, 0.25f, 0.5f, 0.25f, 0, 40, 0.25f, 0.25f, 0.5f, 0, 40);
    }

    /** Green. */
    public static ImageView applyEffect18(ImageView imageView) {
        return apply(imageView, 0.8f, 0, 0, 0, 0, 0, 1.3f, 0, 0, 20, 0, 0, 0.8f, 0, 0);
    }

    /** Toon. */
    public static ImageView applyEffect19(ImageView imageView) {
        // Stretches contrast: 100 becomes 1.8·100 − 100 = 80 and 200 becomes 260, clamped to 255.
        return apply(imageView, 1.8f, 0, 0, 0, -100, 0, 1.8f, 0, 0, -100, 0, 0, 1.8f, 0, -100);
    }

    /** Moonrise. */
    public static ImageView applyEffect20(ImageView imageView) {
        return apply(imageView, 0.9f, 0, 0.2f, 0, 20, 0, 0.8f, 0.1f, 0, 0, 0.1f, 0, 1.2f, 0, 40);
    }

    /** Midnight. */
    public static ImageView applyEffect21(ImageView imageView) {
        return apply(imageView, 0.3f, 0, 0, 0, 0, 0, 0.3f, 0, 0, 0, 0, 0, 0.5f, 0, 10);
    }

    /** Punch. */
    public static ImageView applyEffect22(ImageView imageView) {
        // A grey of 128 becomes 128·(1.5 − 0.4) − 30 ≈ 111, while the difference between any two
        // channels grows by a factor of 1.7.
        return apply(imageView, 1.5f, -0.2f, -0.2f, 0, -30, -0.2f, 1.5f, -0.2f, 0, -30, -0.2f, -0.2f, 1.5f, 0, -30);
    }
}
