package iscon.dev.uttarayanphotovideomaker.object;

/**
 * Pairs a display name with a path. Neither value is checked.
 */
public class MusicModel {

    public String name;
    public String path;

    public MusicModel(String name2, String path2) {
        this.name = name2;
        this.path = path2;
    }
}
