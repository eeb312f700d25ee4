/*
 * Four-slide introduction screen built on SlidesActivity. onCreate builds each slide through
 * createSlide, which fixes colours and text sizes so that only title, description and icon differ.
 * It then styles the background and done button and hands the slides over; pressing done closes
 * the screen.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.onboarding;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import kotlin.collections.CollectionsKt;

import slides.Slide;
import slides.SlidesActivity;

@StabilityInferred(parameters=0)
public final class OnBoardingActivity extends SlidesActivity {
    /**
     * Every slide shares the same colour resources and the same calls to dpToPx with 10 and 8. Only
     * title, description and icon vary.
     */
    public final Slide createSlide(Context context, String title, String description, int icon) {
        Slide slide = new Slide(title, description, icon);
        slide.backgroundColor = R.color.colorPrimary;
        slide.titleColor = R.color.white;
        slide.descriptionColor = R.color.grey_200;
        slide.titleTextSize = this.dpToPx(10, context);
        slide.descriptionTextSize = this.dpToPx(8, context);
        return slide;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Slide sizeSlide = this.createSlide(this, "Entrez la taille", "Trouver un bien \u00e0 partir de la taille d'une parcelle.", R.drawable.ic_all_inclusive_black_24dp);
        Slide citySlide = this.createSlide(this, "Entrez une ville", "Entrez l'adresse ou ville o\u00f9 se situe le bien.", R.drawable.ic_search_black_24dp);
        Slide resultsSlide = this.createSlide(this, "Trouvez votre bien", "Visualisez les r\u00e9sultats sur une carte.", R.drawable.ic_business_black_24dp);
        Slide streetViewSlide = this.createSlide(this, "Visualisez le bien", "Gr\u00e2ce \u00e0 une vue StreetView\u00ae", R.drawable.ic_streetview_black_24dp);
        // The container gets colorPrimaryDark, a different resource from the colorPrimary that
        // each slide sets in createSlide.
        this.backgroundView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // The font is loaded from the app's assets, and createFromAsset throws if the path is
        // missing, so renaming the asset file requires changing this path.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/robotolight.ttf");
        this.doneButton.setTypeface(typeface);
        // The same typeface is also stored in the inherited typeface field, not just applied to
        // the button.
        this.typeface = typeface;
        // Slides are passed in the order size, city, results, street view.
        this.setSlides(CollectionsKt.arrayListOf(new Slide[]{sizeSlide, citySlide, resultsSlide, streetViewSlide}));
        this.doneButton.setText("Trouver mon futur bien !");
    }

    @Override
    public void onDonePressed() {
        // finish closes this screen, returning to whichever activity launched it.
        this.finish();
    }
}
