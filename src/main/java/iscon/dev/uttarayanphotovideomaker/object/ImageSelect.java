/*
 * Holds a selected image's crop index, id, position, URI string and index id. The getters return
 * the public fields unchanged, and nothing here sets them.
 */
package iscon.dev.uttarayanphotovideomaker.object;

public class ImageSelect {

    public int cropIndex;
    public int imgId;
    public int imgPos;
    public String imgUri;
    public int indexId;

    public int getCropIndex() {
        return this.cropIndex;
    }

    public int getImgId() {
        return this.imgId;
    }

    public int getImgPos() {
        return this.imgPos;
    }

    public String getImgUri() {
        return this.imgUri;
    }

    public int getindexId() {
        return this.indexId;
    }
}
