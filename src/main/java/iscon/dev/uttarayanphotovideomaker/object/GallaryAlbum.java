/*
 * Plain holder for one album bucket: its id and name, an image URI and id, and a count.
 */
package iscon.dev.uttarayanphotovideomaker.object;

import android.net.Uri;

public class GallaryAlbum {

    public String bucketId;
    public String bucketName;
    public Uri imgUri;
    public int count;
    public int imgId;
}
