// Stand-in for the onboarding-slides library's slide card (not served): a title, a description and
// an icon, with colour resource ids and text sizes in px set by the caller.
package slides;

public class Slide {
    public final String title;
    public final String description;
    public final int iconRes;
    /** Title colour resource id. */
    public int titleColor;
    /** Description colour resource id. */
    public int descriptionColor;
    /** Card background colour resource id. */
    public int backgroundColor;
    /** Title text size in px. */
    public float titleTextSize;
    /** Description text size in px. */
    public float descriptionTextSize;

    public Slide(String title, String description, int iconRes) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }
}
