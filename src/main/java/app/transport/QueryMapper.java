/*
 * Bundles many small callbacks into one class and picks the behavior in apply by kind. Kinds 2 to
 * 9 serve the transport event store: kind 2 runs a query whose cursor kind 6 maps into transport
 * contexts, kinds 4, 7, 8 and 9 read values, flags or blobs from a cursor, and kinds 3 and 5 turn
 * timeout causes into SynchronizationException. Kind 23 serializes a crash report to UTF-8 JSON
 * bytes. Every other kind treats its input as a list of parcels and recomputes the set shown in
 * CityStore, reading and replacing its shared static state.
 */
package app.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes;

import app.mortgage.CityStore;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;


// Each instance serves one callback, selected by its kind.
public final class QueryMapper implements TransportScheduleCallback, Deferred.DeferredHandler, Transformer, io.reactivex.functions.Function, OnCompleteListener {
    public final int kind;
    /**
     * Shared instances, one for each kind from 1 to 25; they hold no state besides kind.
     */
    public static final QueryMapper KIND_1 = new QueryMapper(1);
    public static final QueryMapper KIND_2 = new QueryMapper(2);
    public static final QueryMapper KIND_3 = new QueryMapper(3);
    public static final QueryMapper KIND_4 = new QueryMapper(4);
    public static final QueryMapper KIND_5 = new QueryMapper(5);
    public static final QueryMapper KIND_6 = new QueryMapper(6);
    public static final QueryMapper KIND_7 = new QueryMapper(7);
    public static final QueryMapper KIND_8 = new QueryMapper(8);
    public static final QueryMapper KIND_9 = new QueryMapper(9);
    public static final QueryMapper KIND_10 = new QueryMapper(10);
    public static final QueryMapper KIND_11 = new QueryMapper(11);
    public static final QueryMapper KIND_12 = new QueryMapper(12);
    public static final QueryMapper KIND_13 = new QueryMapper(13);
    public static final QueryMapper KIND_14 = new QueryMapper(14);
    public static final QueryMapper KIND_15 = new QueryMapper(15);
    public static final QueryMapper KIND_16 = new QueryMapper(16);
    public static final QueryMapper KIND_17 = new QueryMapper(17);
    public static final QueryMapper KIND_18 = new QueryMapper(18);
    public static final QueryMapper KIND_19 = new QueryMapper(19);
    public static final QueryMapper KIND_20 = new QueryMapper(20);
    public static final QueryMapper KIND_21 = new QueryMapper(21);
    public static final QueryMapper KIND_22 = new QueryMapper(22);
    public static final QueryMapper KIND_23 = new QueryMapper(23);
    public static final QueryMapper KIND_24 = new QueryMapper(24);
    public static final QueryMapper KIND_25 = new QueryMapper(25);

    public QueryMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds without a case below, namely 1, 10 to 22, 24 and 25, fall to the default branch
        // and must receive a List.
        switch (this.kind) {
            case 2: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // Selects each context that has at least one event, once; kind 6 reads the row
                // columns by position, and the cursor is closed even if mapping throws.
                return tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), KIND_6);
            }
            case 3:
                // Wraps the timeout cause so that it propagates as SynchronizationException.
                throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
            case 4: {
                Cursor cursor = (Cursor) obj;
                // Reads the first column of the first row, or 0 when the cursor has no rows.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            case 5:
                throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);
            // Expects columns in the order id, backend name, priority, extras; the id at position
            // 0 is not read.
            case 6: {
                Cursor cursor = (Cursor) obj;
                ArrayList list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Extras are stored as Base64 text; a null column stays null rather than
                    // becoming an empty array.
                    byte[] extrasBytes = extras == null ? null : Base64.decode(extras, 0);
                    builder.setExtras(extrasBytes);
                    list.add(builder.build());
                }
                return list;
            }
            case 7: {
                Cursor cursor = (Cursor) obj;
                // Unlike kind 4, an empty cursor yields null instead of 0.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
            }
            case 8:
                // True only if at least one row exists; the cursor is left on that row.
                return ((Cursor) obj).moveToNext();
            // Two passes: the first collects the blobs and sums their lengths, the second copies
            // them in row order, so blobs of 3 and 5 bytes give an 8-byte array with the second
            // starting at position 5.
            case 9: {
                Cursor cursor = (Cursor) obj;
                ArrayList list = new ArrayList<>();
                int totalLength = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    totalLength += blob.length;
                }
                byte[] bytes = new byte[totalLength];
                int position = 0;
                for (int index = 0; index < list.size(); index++) {
                    byte[] chunk = (byte[]) list.get(index);
                    System.arraycopy(chunk, 0, bytes, position, chunk.length);
                    position += chunk.length;
                }
                return bytes;
            }
            case 23: {
                // Serializes with the sender's shared JSON transformer, then encodes as UTF-8.
                return DataTransportCrashlyticsReportSender.TRANSFORM.reportToJson((CrashlyticsReport) obj).getBytes(Charset.forName("UTF-8"));
            }
            default:
                return applyParcels((List) obj);
        }
    }

    // The store's tryWithCursor is package-private in transport-runtime, so its body is repeated
    // here: the mapper reads the cursor, which is closed afterwards.
    private static Object tryWithCursor(Cursor cursor, QueryMapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onSchedule(Exception cause) {
    }

    @Override
    public void onComplete(Task result) {
    }

    @Override
    public void handle(Provider update) {
    }

    // Returns the parcels to remove, the parcels to add and the visible parcels.
    private Object applyParcels(Iterable parcels) {
        // Keeps parcels whose contenance lies between CityStore.minPrice and maxPrice, both
        // inclusive, then keeps those of them that are inside the view.
        ArrayList inRange = new ArrayList<>();
        for (Object item : parcels) {
            GeometryRes res = (GeometryRes) item;
            if (res.getProperties().getContenance() >= CityStore.minPrice && res.getProperties().getContenance() <= CityStore.maxPrice) {
                inRange.add(item);
            }
        }
        ArrayList visible = new ArrayList<>();
        for (Object item : inRange) {
            GeometryRes res = (GeometryRes) item;
            if (CityStore.isInView(res.getGeometry().getCoordinates())) {
                visible.add(item);
            }
        }
        // Of the parcels already displayed, keeps those that still pass both the price test and
        // the view test; these stay on screen when the limit is reached.
        ArrayList kept = new ArrayList<>();
        for (Object item : CityStore.displayed) {
            GeometryRes res = (GeometryRes) item;
            if (res.getProperties().getContenance() >= CityStore.minPrice && res.getProperties().getContenance() <= CityStore.maxPrice
                    && CityStore.isInView(res.getGeometry().getCoordinates())) {
                kept.add(item);
            }
        }
        // Captured before displayed is replaced, so the removed and added lists compare against
        // the old set.
        Set previous = CityStore.displayed;
        // Fewer parcels are allowed as the zoom level grows.
        int maxSections = (int) ((17 - Math.min(17.0f, Math.max(12.0f, CityStore.zoom))) / 5 * 400 + 100);
        // Zoom is clamped to 12..17, so the limit runs from 500 at zoom 12 down to 100 at zoom 17;
        // zoom 14.5 gives 2.5 / 5 * 400 + 100 = 300. The clamped zoom and the limit are logged at
        // error level.
        Log.e("ici", "zoom: " + Math.min(17.0f, Math.max(12.0f, CityStore.zoom)) + "  maxSec: " + maxSections);
        Set set;
        // Below the limit, the new set is exactly the visible parcels.
        if (visible.size() < maxSections) {
            set = CollectionsKt.toSet(visible);
        } else {
            Collection keptLookup = kept;
            List candidates;
            if (keptLookup.isEmpty()) {
                candidates = CollectionsKt.toList(visible);
            } else {
                ArrayList remaining = new ArrayList<>();
                for (Object item : visible) {
                    if (!keptLookup.contains(item)) {
                        remaining.add(item);
                    }
                }
                candidates = remaining;
            }
            int freeSlots = maxSections - kept.size();
            // Spreads the free slots over the candidates: with 200 free slots and 500 candidates,
            // 500 / 200 = 2, so step is 3 and items 0, 3, 6 and so on are picked, 167 in all; when
            // the candidates fit, the quotient is 0 and step stays 1.
            int step = freeSlots > 0 && candidates.size() / freeSlots > 0 ? candidates.size() / freeSlots + 1 : 1;
            Iterable sampled;
            // When kept parcels already use every slot, no candidate is added and only the kept
            // parcels remain.
            if (freeSlots <= 0) {
                sampled = CollectionsKt.emptyList();
            } else {
                ArrayList picked = new ArrayList<>();
                Iterator iterator = candidates.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (index % step == 0) {
                        picked.add(item);
                    }
                    index++;
                }
                sampled = picked;
            }
            // Kept parcels come first; converting to a set drops duplicates.
            set = CollectionsKt.toSet(CollectionsKt.plus(kept, sampled));
        }
        CityStore.displayed = set;
        // Removed parcels are the previously displayed ones that now fail the price test or the
        // view test.
        List removed = CollectionsKt.toList(CollectionsKt.toSet(SetsKt.minus(previous, kept)));
        // Added parcels are those in the new set that were not displayed before.
        List added = CollectionsKt.toList(CollectionsKt.toSet(SetsKt.minus(CityStore.displayed, previous)));
        return new Triple<>(removed, added, visible);
    }
}
