/*
 * Value object for one row in the search results, built by SearchResultCallback from an address
 * feature. equals and hashCode cover all four fields, so two rows with the same type, name, code
 * and coordinates compare equal.
 */
package app.search;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SearchItem {
    /**
     * May be null; SearchResultCallback leaves it null for municipality results.
     */
    public final Coordinates coordinates;
    public final String cityCode;
    public final String cityName;
    /**
     * Set by SearchResultCallback to 0 for municipality features and 1 for every other feature
     * type.
     */
    public final int type;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SearchItem)) {
            return false;
        } else {
            // The int type is compared first, before the string and coordinate comparisons.
            if (this.type != ((SearchItem) obj).type) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cityName, ((SearchItem) obj).cityName)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cityCode, ((SearchItem) obj).cityCode)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.coordinates, ((SearchItem) obj).coordinates)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        var result = this.type;
        // cityName and cityCode are hashed directly because the constructor rejects null for both.
        result = (result * 31 + this.cityName.hashCode()) * 31 + this.cityCode.hashCode();
        // A null coordinates value contributes 0, consistent with equals treating two null
        // coordinates as equal.
        return result * 31 + (this.coordinates == null ? 0 : this.coordinates.hashCode());
    }

    @Override
    public String toString() {
        return "SearchItem(type=" + this.type + ", cityName=" + this.cityName + ", cityCode=" + this.cityCode + ", coordinates=" + this.coordinates + ')';
    }

    public SearchItem(final int type, final String cityName, final String cityCode, final Coordinates coordinates) {
        super();
        // Kotlin's parameter checks throw on null names or codes. coordinates is not checked, so
        // it may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cityName, "cityName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cityCode, "cityCode");
        this.type = type;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.coordinates = coordinates;
    }
}
