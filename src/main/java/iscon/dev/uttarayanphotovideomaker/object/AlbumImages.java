/*
 * Holds one gallery image's URI, id and position. imgPos defaults to -1, but the constructor
 * always overwrites it.
 */
package iscon.dev.uttarayanphotovideomaker.object;

import android.net.Uri;

public class AlbumImages {

    public Uri imgUri;
    public Integer imgId;
    public int imgPos = -1;

    public AlbumImages(Uri imgUri, Integer imgId, int imgPos) {
        this.imgUri = imgUri;
        this.imgId = imgId;
        this.imgPos = imgPos;
    }
}
