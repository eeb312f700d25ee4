/*
 * Immutable pair of latitude and longitude kept as strings and compared by both values. Equality
 * is textual, so "48.5" and "48.50" give Coordinates that are not equal.
 */
package app.search;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class Coordinates {
    public final String latitude;
    public final String longitude;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Coordinates)) {
            return false;
        }
        Coordinates coordinates = (Coordinates) other;
        return Intrinsics.areEqual((Object) this.latitude, (Object) coordinates.latitude) && Intrinsics.areEqual((Object) this.longitude, (Object) coordinates.longitude);
    }

    public int hashCode() {
        // Combines the two string hashes as latitude hash times 31 plus longitude hash, which fits
        // equals because both use the same two fields.
        return (this.latitude.hashCode() * 31) + this.longitude.hashCode();
    }

    public Coordinates(String latitude2, String longitude2) {
        // Null is rejected for either value at construction, which lets equals and hashCode call
        // methods on both fields without checks.
        Intrinsics.checkNotNullParameter(latitude2, "lat");
        Intrinsics.checkNotNullParameter(longitude2, "long");
        this.latitude = latitude2;
        this.longitude = longitude2;
    }

    public String toString() {
        return "Coodinates(lat=" + this.latitude + ", long=" + this.longitude + ')';
    }
}
