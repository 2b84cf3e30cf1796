package app.model;

/**
 * A choice of the aspect-ratio picker: mode is the player view's resize mode (0 fit .. 4 zoom).
 */
public class AspectRatioItem {
    public int mode;
    /**
     * The picked list position, which is copied into every item of the picker.
     */
    public int selectedIndex;

    public AspectRatioItem(int mode, int selectedIndex) {
        this.mode = mode;
        this.selectedIndex = selectedIndex;
    }
}
