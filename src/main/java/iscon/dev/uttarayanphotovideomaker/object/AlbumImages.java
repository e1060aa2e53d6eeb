package iscon.dev.uttarayanphotovideomaker.object;

import android.net.Uri;

public class AlbumImages {

    public Uri imgUri;
    public Integer imgId;
    /**
     * The -1 default is always overwritten, because the only constructor sets imgPos.
     */
    public int imgPos = -1;

    public AlbumImages(Uri imgUri2, Integer imgId2, int imgPos2) {
        this.imgUri = imgUri2;
        this.imgId = imgId2;
        this.imgPos = imgPos2;
    }
}
