// Stand-in for the tip-bubble library's DismissType (smartdevelop.ir.eram.showcaseviewlib, not served):
// which tap closes a GuideView.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /** Only a tap on the target view closes the bubble. */
    targetView,
    /** Any tap closes the bubble. */
    anywhere
}
