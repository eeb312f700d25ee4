// Stand-in for the tip-bubble library's GuideView (smartdevelop.ir.eram.showcaseviewlib, not served):
// an overlay on the activity's window that shows a text by a target view and closes on a tap,
// as its DismissType says, then tells its GuideListener.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {

    private final View target;
    private final DismissType dismissType;
    private final GuideListener listener;
    private final TextView message;

    private GuideView(Context context, View target, String text, DismissType dismissType, GuideListener listener) {
        super(context);
        this.target = target;
        this.dismissType = dismissType;
        this.listener = listener;
        // Dims the whole window but leaves no clear cut-out around the target, unlike the library,
        // which draws the target through a transparent hole in its dimmed overlay and points an
        // indicator line at it.
        setBackgroundColor(0x99000000);
        message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.BLACK);
        message.setBackgroundColor(Color.WHITE);
        message.setPadding(24, 16, 24, 16);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds the overlay to the window, the text under the target (above it when the target is in the lower half). */
    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        LayoutParams params = (LayoutParams) message.getLayoutParams();
        params.leftMargin = location[0];
        if (location[1] + target.getHeight() / 2 > decor.getHeight() / 2) {
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.bottomMargin = decor.getHeight() - location[1];
        } else {
            params.gravity = Gravity.TOP | Gravity.START;
            params.topMargin = location[1] + target.getHeight();
        }
        message.setLayoutParams(params);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dismissType == DismissType.anywhere || isOnTarget(event.getX(), event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private boolean isOnTarget(float x, float y) {
        int[] overlay = new int[2];
        int[] location = new int[2];
        getLocationInWindow(overlay);
        target.getLocationInWindow(location);
        float left = location[0] - overlay[0];
        float top = location[1] - overlay[1];
        return x >= left && x <= left + target.getWidth() && y >= top && y <= top + target.getHeight();
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private String contentText;
        private DismissType dismissType;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        public Builder setContentText(String text) {
            this.contentText = text;
            return this;
        }

        public Builder setDismissType(DismissType type) {
            this.dismissType = type;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.guideListener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, targetView, contentText, dismissType, guideListener);
        }
    }
}
