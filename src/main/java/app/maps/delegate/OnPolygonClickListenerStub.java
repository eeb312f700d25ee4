/*
 * Handles polygon clicks from the remote map on the search screen. For code 1 it resets the
 * previously selected polygon to its resting colour, makes the clicked shape the selection and
 * finds the parcelle whose id equals the shape's tag. It then paints the shape in a clicked colour
 * that depends on whether that parcelle has a price. When a parcelle is found, it logs an event
 * and fills the details panel, and it may swap the bottom sheets. Selection state lives on
 * SearchActivity in selectedPolygon and selectedHasPrice, which each click reads before
 * overwriting.
 */
package app.maps.delegate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import app.search.OpenPriceDetailsAction;
import app.search.SearchCloseListener;
import app.search.ZoomToPolygonAction;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes;
import com.pelmeren.studio.casdatre.parcelle.model.PropertyRes;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import app.mortgage.CityStore;
import ipc.BaseStub;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import mapclient.MapController;
import mapclient.PolygonClickAdapter;
import mapmodel.ShapeHandle;
import mapsapi.ShapeDelegate;
import mapsapi.ShapeDelegateStub;
import app.ui.UiKt;

import java.util.Iterator;

public abstract class OnPolygonClickListenerStub extends BaseStub implements OnPolygonClickListener {
    public OnPolygonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener", 1);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The shape binder is wrapped by ShapeDelegateStub.asInterface and held in a
            // ShapeHandle, whose delegate carries the later remote calls for the tag and the fill
            // colour.
            ShapeDelegate shapeDelegate = ShapeDelegateStub.asInterface(data.readStrongBinder());
            MapController.PolygonClickListener listener = ((PolygonClickAdapter) this).listener;
            ShapeHandle clicked = new ShapeHandle(shapeDelegate);
            // This only works when the stub is a PolygonClickAdapter whose listener is a
            // SearchCloseListener; otherwise the casts throw ClassCastException.
            SearchActivity activity = ((SearchCloseListener) listener).activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");

            // Restore the colour of the previously selected polygon
            ShapeHandle previous = activity.selectedPolygon;
            if (previous != null) {
                // selectedHasPrice still describes the previous polygon here, because it is only
                // updated for the new one further down; swapping that order would restore the
                // wrong colour.
                int color = activity.getColor(activity.selectedHasPrice ? R.color.polygonWithPriceColor : R.color.polygonColor);
                try {
                    // keeps the RemoteException catch reachable for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    previous.delegate.setFillColor(color);
                } catch (RemoteException e) {
                    // Remote failures are rethrown unchecked as RuntimeRemoteException rather than being
                    // dropped.
                    throw new RuntimeRemoteException(e);
                }
            }

            // The selection is set before the lookup, so the clicked shape becomes the selection
            // even when no parcelle matches its tag.
            activity.selectedPolygon = clicked;
            CityStore store = CityStore.INSTANCE;

            // Find the parcelle whose id matches the clicked polygon's tag
            Iterator<GeometryRes> iterator = CityStore.geometries.iterator();
            Object found;
            String id;
            Object tag;
            // Linear search: the loop stops on the first geometry whose id equals the tag, or ends
            // with found set to null. For example, ids A, B, C with tag B stop at the second item,
            // while tag Z runs out and leaves found null. The tag is fetched remotely once per
            // geometry visited.
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                id = ((GeometryRes) found).getProperties().getId();
                try {
                    // keeps the RemoteException catch reachable for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    tag = ObjectWrapper.unwrap(clicked.delegate.getTag());
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } while (!Intrinsics.areEqual(id, tag));

            GeometryRes geometry = (GeometryRes) found;
            PropertyRes properties;
            String priceKey;
            // With no matching geometry, or one without properties, priceKey is null.
            if (geometry != null && (properties = geometry.getProperties()) != null) {
                priceKey = activity.buildParcelId(properties);
            } else {
                priceKey = null;
            }

            CityStore priceStore = CityStore.INSTANCE;
            // A null priceKey counts as priced only if pricedKeys itself holds null.
            boolean hasPrice = CollectionsKt.contains(CityStore.pricedKeys, priceKey);
            int clickedColor = hasPrice ? R.color.polygonWithPriceColorClicked : R.color.polygonColorClicked;

            try {
                // keeps the RemoteException catch reachable for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                clicked.delegate.setFillColor(activity.getColor(clickedColor));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            // Recorded for the next click, which uses it to restore this polygon's resting colour.
            activity.selectedHasPrice = hasPrice;
            // When no geometry matched, no event is logged and the details panel keeps whatever it
            // showed before.
            if (geometry != null) {
                FirebaseAnalytics analytics = activity.getFirebaseAnalytics();
                Intrinsics.checkNotNullParameter(analytics, "<this>");
                Intrinsics.checkNotNullParameter(geometry, "polylineFeature");
                Bundle bundle = new Bundle();
                bundle.putString("item_id", geometry.getProperties().getId());
                bundle.putString("city", geometry.getProperties().getCommune());
                // Logs on_click_parcelle with the parcelle id as item_id and its commune as city.
                analytics.logEvent("on_click_parcelle", bundle);

                // Show parcelle details
                ((TextView) activity.findViewById(R.id.parcelleId)).setText(geometry.getProperties().getId());
                TextView communeView = (TextView) activity.findViewById(R.id.parcelleCommune);
                // Each setTextAndFind call fills the view from the step before and returns the
                // next view by id. The chain runs commune, section, contenance, arpente, numero
                // and ends on the street-view button, so reordering the ids changes which label
                // gets which text.
                TextView sectionView = (TextView) ActivityViewHelper.setTextAndFind(activity, R.string.commune,
                        new Object[]{geometry.getProperties().getCommune()}, communeView, R.id.parcelleSection);
                TextView contenanceView = (TextView) ActivityViewHelper.setTextAndFind(activity, R.string.parcelleSection,
                        new Object[]{geometry.getProperties().getSection()}, sectionView, R.id.parcelleContenance);
                TextView arpenteView = (TextView) ActivityViewHelper.setTextAndFind(activity, R.string.parcelleContenance,
                        new Object[]{String.valueOf(geometry.getProperties().getContenance())}, contenanceView,
                        R.id.parcelleArpente);
                // The arpente flag is shown as Oui or Non.
                TextView numeroView = (TextView) ActivityViewHelper.setTextAndFind(activity, R.string.parcelleArpente,
                        new Object[]{geometry.getProperties().getArpente() ? "Oui" : "Non"}, arpenteView, R.id.parcelleNum);
                AppCompatImageButton streetView = (AppCompatImageButton) ActivityViewHelper.setTextAndFind(activity,
                        R.string.parcelleNumero, new Object[]{geometry.getProperties().getNumero()}, numeroView,
                        R.id.streetview);
                Intrinsics.checkNotNullExpressionValue(streetView, "streetview");
                // The street-view button gets a ZoomToPolygonAction bound to the clicked shape.
                UiKt.click(streetView, new ZoomToPolygonAction(activity, clicked));

                // Price button opens the price details of the parcelle
                TextView priceButton = (TextView) activity.findViewById(R.id.parcellePriceButton);
                Intrinsics.checkNotNullExpressionValue(priceButton, "parcellePriceButton");
                UiKt.click(priceButton, new OpenPriceDetailsAction(activity, geometry));
                View priceButtonView = (TextView) activity.findViewById(R.id.parcellePriceButton);
                Intrinsics.checkNotNullExpressionValue(priceButtonView, "parcellePriceButton");
                // INVISIBLE rather than GONE keeps the button's layout space when the parcelle has
                // no price.
                priceButtonView.setVisibility(!activity.selectedHasPrice ? View.INVISIBLE : View.VISIBLE);
            }

            View resultList = (RecyclerView) activity.findViewById(R.id.cityResultRecyclerView);
            Intrinsics.checkNotNullExpressionValue(resultList, "cityResultRecyclerView");
            // getVisibility() == 0 tests View.VISIBLE, so the sheets change only while neither the
            // result list nor the animation container is showing. selectedPolygon was set above,
            // so its check passes here.
            if (!(resultList.getVisibility() == 0)) {
                View animationContainer = (LinearLayout) activity.findViewById(R.id.animationViewContainer);
                Intrinsics.checkNotNullExpressionValue(animationContainer, "animationViewContainer");
                if (!(animationContainer.getVisibility() == 0) && activity.selectedPolygon != null) {
                    BottomSheetBehavior<View> sheetBehavior = activity.sheetBehavior;
                    // An uninitialized lateinit sheet property ends the dispatch with
                    // UninitializedPropertyAccessException.
                    if (sheetBehavior == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sheetBehavior");
                        throw null;
                    }

                    // State 4 is BottomSheetBehavior.STATE_COLLAPSED and 3 is STATE_EXPANDED: the
                    // main sheet collapses and the info sheet opens.
                    sheetBehavior.setState(4);
                    BottomSheetBehavior<View> sheetBehaviorInfo = activity.sheetBehaviorInfo;
                    if (sheetBehaviorInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sheetBehaviorInfo");
                        throw null;
                    }

                    sheetBehaviorInfo.setState(3);
                }
            }

            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
