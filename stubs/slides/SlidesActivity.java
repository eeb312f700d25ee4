// Stand-in for the onboarding-slides library's activity (not served): a full-screen root with a
// background view, one slide card shown at a time, a next control and the finish button, which is
// shown on the last slide and calls onDonePressed().
package slides;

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

public class SlidesActivity extends Activity {
    /** Background view behind the slides. */
    public View backgroundView;
    /** Finish button. */
    public TextView doneButton;
    /** Root layout. */
    public RelativeLayout rootLayout;
    /** Typeface of the slide texts. */
    public Typeface typeface;

    private final List<Slide> slides = new ArrayList<>();
    private int current;
    private LinearLayout card;
    private ImageView icon;
    private TextView title;
    private TextView description;
    private TextView next;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int margin = (int) dpToPx(16, this);
        rootLayout = new RelativeLayout(this);
        backgroundView = new View(this);
        rootLayout.addView(backgroundView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(margin, margin, margin, margin);
        icon = new ImageView(this);
        title = new TextView(this);
        description = new TextView(this);
        title.setGravity(Gravity.CENTER);
        description.setGravity(Gravity.CENTER);
        card.addView(icon, new LinearLayout.LayoutParams((int) dpToPx(64, this), (int) dpToPx(64, this)));
        card.addView(title);
        card.addView(description);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cardParams.setMargins(margin, margin, margin, margin);
        rootLayout.addView(card, cardParams);

        next = new TextView(this);
        next.setText("\u203a");
        next.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        next.setContentDescription("Suivant");
        next.setPadding(margin, margin, margin, margin);
        next.setOnClickListener(view -> show(current + 1));
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rootLayout.addView(next, nextParams);

        doneButton = new TextView(this);
        doneButton.setPadding(margin, margin, margin, margin);
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(view -> onDonePressed());
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        doneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(doneButton, doneParams);

        setContentView(rootLayout);
    }

    /** dp to px. */
    public float dpToPx(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Shows the given slides, the first one at once. */
    public void setSlides(List<Slide> list) {
        slides.clear();
        slides.addAll(list);
        show(0);
    }

    /** Called when the finish button is pressed. */
    public void onDonePressed() {
    }

    private void show(int index) {
        if (index >= slides.size()) {
            return;
        }
        current = index;
        Slide slide = slides.get(index);
        card.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor));
        icon.setImageResource(slide.iconRes);
        title.setText(slide.title);
        int titleColor = ContextCompat.getColor(this, slide.titleColor);
        title.setTextColor(titleColor);
        next.setTextColor(titleColor);
        doneButton.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, slide.titleTextSize);
        title.setTypeface(typeface);
        description.setText(slide.description);
        description.setTextColor(ContextCompat.getColor(this, slide.descriptionColor));
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, slide.descriptionTextSize);
        description.setTypeface(typeface);
        boolean last = index == slides.size() - 1;
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
    }
}
