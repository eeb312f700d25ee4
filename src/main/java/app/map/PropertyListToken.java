/*
 * A Gson type token for a list of PriceDetailResponse, used so that parsing keeps the element
 * type.
 */
package app.map;

import java.util.List;

public final class PropertyListToken extends com.google.gson.reflect.TypeToken<List<? extends PriceDetailResponse>> {
}
