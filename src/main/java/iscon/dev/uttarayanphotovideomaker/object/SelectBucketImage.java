/*
 * Groups a bucket id with a count and its AlbumImages list.
 */
package iscon.dev.uttarayanphotovideomaker.object;

import java.util.ArrayList;

public class SelectBucketImage {

    public String bucketid;
    public int count;
    public ArrayList<AlbumImages> imgUri;
}
