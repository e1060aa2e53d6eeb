/*
 * Pairs a track's display name with its file path, both stored as public fields.
 */
package iscon.dev.uttarayanphotovideomaker.object;

public class MusicModel {

    public String name;
    public String path;

    public MusicModel(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
