/*
 * Five-slide announcement screen for the premium offer, built on SlidesActivity. createSlide gives
 * every slide the black_transparent fill and larger text than the standard onboarding. onCreate
 * puts an animated background on the root layout, styles the done button with the asset font and
 * hands the slides over; pressing done closes the screen.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.onboarding;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.compose.runtime.internal.StabilityInferred;

import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import kotlin.collections.CollectionsKt;

import slides.Slide;
import slides.SlidesActivity;

@StabilityInferred(parameters=0)
public final class PremiumOnBoardingActivity extends SlidesActivity {
    /**
     * Same setup as the standard onboarding, but it uses black_transparent instead of colorPrimary
     * and passes 16 and 12 to dpToPx.
     */
    public final Slide createSlide(Context context, String title, String description, int icon) {
        Slide slide = new Slide(title, description, icon);
        slide.backgroundColor = R.color.black_transparent;
        slide.titleColor = R.color.white;
        slide.descriptionColor = R.color.grey_200;
        slide.titleTextSize = this.dpToPx(16, context);
        slide.descriptionTextSize = this.dpToPx(12, context);
        return slide;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Slide newsSlide = this.createSlide(this, "Nouveau !", "G\u00e9oParcelle lite et pro fusionnent", R.drawable.ic_baseline_new_releases_24);
        Slide premiumSlide = this.createSlide(this, "", "Vous pouvez d\u00e9sormais prendre un abonnement Premium", R.drawable.ic_baseline_emoji_events_24);
        Slide featuresSlide = this.createSlide(this, "", "Et profitez de nouvelles fonctionnalit\u00e9s !", R.drawable.ic_baseline_star_outline_24);
        Slide toolsSlide = this.createSlide(this, "", "Multicarto, G\u00e9olocalisation, StreetView\u00ae...", R.drawable.ic_baseline_person_pin_24);
        Slide searchSlide = this.createSlide(this, "", "Recherches en illimit\u00e9s, prix des parcelles (mise \u00e0 jour 2020)...", R.drawable.ic_streetview_black_24dp);
        // The translate drawable is set first and then read back below, so the cast to
        // AnimationDrawable holds only while that resource is an animation list.
        RelativeLayout layout = this.rootLayout;
        if (layout != null) {
            layout.setBackgroundResource(R.drawable.translate);
        }
        AnimationDrawable background;
        if (layout != null) {
            background = (AnimationDrawable) layout.getBackground();
        } else {
            background = null;
        }
        // Each frame change fades in and out over 4000 ms, and start begins cycling through the
        // frames.
        background.setEnterFadeDuration(4000);
        background.setExitFadeDuration(4000);
        background.start();
        // Loaded from assets as in the standard onboarding; a missing font file makes
        // createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/robotolight.ttf");
        this.doneButton.setTypeface(typeface);
        this.typeface = typeface;
        // Slides are passed in the order news, premium, features, tools, search.
        this.setSlides(CollectionsKt.arrayListOf(new Slide[]{newsSlide, premiumSlide, featuresSlide, toolsSlide, searchSlide}));
        this.doneButton.setText("Allons-y !");
    }

    @Override
    public void onDonePressed() {
        // Done simply closes the screen, as in the standard onboarding.
        this.finish();
    }
}
