package com.pelmeren.studio.casdatre.parcelle.ui.onboarding;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import kotlin.collections.CollectionsKt;

import v.a_2;
import v.c_2;

@StabilityInferred(parameters=0)
public final class OnBoardingActivity extends a_2 {
    /**
     * Every slide shares the same colour resources and the same calls to e with 10 and 8. Only
     * title, description and icon vary.
     */
    public final c_2 createSlide(Context context, String title, String description, int icon) {
        c_2 slide = new c_2(title, description, icon);
        slide.f = R.color.colorPrimary;
        slide.d = R.color.white;
        slide.e = R.color.grey_200;
        slide.g = this.e(10, context);
        slide.h = this.e(8, context);
        return slide;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        c_2 sizeSlide = this.createSlide(this, "Entrez la taille", "Trouver un bien \u00e0 partir de la taille d'une parcelle.", R.drawable.ic_all_inclusive_black_24dp);
        c_2 citySlide = this.createSlide(this, "Entrez une ville", "Entrez l'adresse ou ville o\u00f9 se situe le bien.", R.drawable.ic_search_black_24dp);
        c_2 resultsSlide = this.createSlide(this, "Trouvez votre bien", "Visualisez les r\u00e9sultats sur une carte.", R.drawable.ic_business_black_24dp);
        c_2 streetViewSlide = this.createSlide(this, "Visualisez le bien", "Gr\u00e2ce \u00e0 une vue StreetView\u00ae", R.drawable.ic_streetview_black_24dp);
        // Slides hold colour resource ids, but setBackgroundColor needs a resolved colour value,
        // which is why ContextCompat.getColor is used.
        this.t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // createFromAsset throws if the font file is missing from assets, so the activity would
        // fail during onCreate.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/robotolight.ttf");
        this.p.setTypeface(typeface);
        this.v = typeface;
        // Slides are passed in the order listed: size, city, results, then Street View.
        this.j(CollectionsKt.arrayListOf(new c_2[]{sizeSlide, citySlide, resultsSlide, streetViewSlide}));
        this.p.setText("Trouver mon futur bien !");
    }

    @Override
    public void i() {
        this.finish();
    }
}
