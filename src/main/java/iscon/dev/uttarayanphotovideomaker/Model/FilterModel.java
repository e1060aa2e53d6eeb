/*
 * Holds one thumbnail id, set when built and never changed after.
 */
package iscon.dev.uttarayanphotovideomaker.Model;

public class FilterModel {
    private int thumbId;

    public FilterModel(int thumbId) {
        this.thumbId = thumbId;
    }

    public int getThumbId() {
        return thumbId;
    }
}
