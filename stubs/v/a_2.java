// Stand-in for the onboarding-slides library's activity (not served): a full-screen root with a
// background view, one slide card shown at a time, a next control and the finish button, which is
// shown on the last slide and calls i().
package v;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends Activity {
    /** Background view behind the slides. */
    public View t;
    /** Finish button. */
    public TextView p;
    /** Root layout. */
    public RelativeLayout s;
    /** Typeface of the slide texts. */
    public Typeface v;

    private final List<c_2> slides = new ArrayList<>();
    private int current;
    private LinearLayout card;
    private ImageView icon;
    private TextView title;
    private TextView description;
    private TextView next;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int margin = (int) e(16, this);
        s = new RelativeLayout(this);
        t = new View(this);
        s.addView(t, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(margin, margin, margin, margin);
        icon = new ImageView(this);
        title = new TextView(this);
        description = new TextView(this);
        title.setGravity(Gravity.CENTER);
        description.setGravity(Gravity.CENTER);
        card.addView(icon, new LinearLayout.LayoutParams((int) e(64, this), (int) e(64, this)));
        card.addView(title);
        card.addView(description);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cardParams.setMargins(margin, margin, margin, margin);
        s.addView(card, cardParams);

        next = new TextView(this);
        next.setText("\u203a");
        next.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        next.setContentDescription("Suivant");
        next.setPadding(margin, margin, margin, margin);
        next.setOnClickListener(view -> show(current + 1));
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        s.addView(next, nextParams);

        p = new TextView(this);
        p.setPadding(margin, margin, margin, margin);
        p.setVisibility(View.GONE);
        p.setOnClickListener(view -> i());
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        doneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        s.addView(p, doneParams);

        setContentView(s);
    }

    /** dp to px. */
    public float e(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Shows the given slides, the first one at once. */
    public void j(List<c_2> list) {
        slides.clear();
        slides.addAll(list);
        show(0);
    }

    /** Called when the finish button is pressed. */
    public void i() {
    }

    private void show(int index) {
        if (index >= slides.size()) {
            return;
        }
        current = index;
        c_2 slide = slides.get(index);
        card.setBackgroundColor(ContextCompat.getColor(this, slide.f));
        icon.setImageResource(slide.c);
        title.setText(slide.a);
        int titleColor = ContextCompat.getColor(this, slide.d);
        title.setTextColor(titleColor);
        next.setTextColor(titleColor);
        p.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, slide.g);
        title.setTypeface(v);
        description.setText(slide.b);
        description.setTextColor(ContextCompat.getColor(this, slide.e));
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, slide.h);
        description.setTypeface(v);
        boolean last = index == slides.size() - 1;
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        p.setVisibility(last ? View.VISIBLE : View.GONE);
    }
}
