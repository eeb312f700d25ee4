// Stand-in for the tip-bubble library's GuideListener (smartdevelop.ir.eram.showcaseviewlib, not served):
// told when a GuideView is closed.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
