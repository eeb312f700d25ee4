// Stand-in for the onboarding-slides library's slide card (not served): a title, a description and
// an icon, with colour resource ids and text sizes in px set by the caller.
package v;

public class c_2 {
    public final String a;
    public final String b;
    public final int c;
    /** Title colour resource id. */
    public int d;
    /** Description colour resource id. */
    public int e;
    /** Card background colour resource id. */
    public int f;
    /** Title text size in px. */
    public float g;
    /** Description text size in px. */
    public float h;

    public c_2(String title, String description, int iconRes) {
        this.a = title;
        this.b = description;
        this.c = iconRes;
    }
}
