package iscon.dev.uttarayanphotovideomaker.Activity;

public class Glob {

    /**
     * Slideshow position saved by VideoEditingActivity.startTimerThread.
     */
    public static int CountValue;
}
