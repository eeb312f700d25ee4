/*
 * Holds one property-sale record as Gson reads it from JSON. Each of its twelve fields is a String
 * bound to the JSON key of the same name, and a key missing from the reply leaves its field null.
 * Gson fills the private fields directly, since there are no setters. Eight fields have getters.
 * equals, hashCode and toString all cover every field, so two records with the same text in every
 * field count as equal.
 */
package app.map;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class PriceDetailResponse {

    /**
     * Has no getter, so it is only visible through equals, hashCode and toString.
     */
    @SerializedName("codeType")
    private String codeType;

    /**
     * Getters return the raw JSON text unchanged, for example a date or price exactly as the
     * server sent it, or null if the key was absent.
     */
    public final String getDate() {
        return date;
    }

    public final String getMutationType() {
        return mutationType;
    }

    public final String getNbLot() {
        return nbLot;
    }

    public final String getPrice() {
        return price;
    }

    public final String getRoomNb() {
        return roomNb;
    }

    @SerializedName("date")
    private String date;

    @SerializedName("mutationType")
    private String mutationType;

    @SerializedName("nbLot")
    private String nbLot;

    @SerializedName("price")
    private String price;

    @SerializedName("roomNb")
    private String roomNb;

    @SerializedName("surfBati")
    private String surfBati;

    @SerializedName("typeLocal")
    private String typeLocal;

    @SerializedName("wayType")
    private String wayType;

    /**
     * This field and the two after it also lack getters, so callers cannot read them directly.
     */
    @SerializedName("fieldArea")
    private String fieldArea;

    @SerializedName("codeCulture")
    private String codeCulture;

    @SerializedName("cultureSpecial")
    private String cultureSpecial;

    public final String getSurfBati() {
        return surfBati;
    }

    public final String getTypeLocal() {
        return typeLocal;
    }

    public final String getWayType() {
        return wayType;
    }

    /**
     * A null argument fails the instanceof check and gives false. Two fields that are both null
     * count as equal.
     */
    public boolean equals(Object other) {

        if (this == other) return true;

        if (!(other instanceof PriceDetailResponse)) return false;

        PriceDetailResponse response = (PriceDetailResponse) other;

        // Fields are checked in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(codeType, response.codeType)) return false;

        if (!Intrinsics.areEqual(date, response.date)) return false;

        if (!Intrinsics.areEqual(mutationType, response.mutationType)) return false;

        if (!Intrinsics.areEqual(nbLot, response.nbLot)) return false;

        if (!Intrinsics.areEqual(price, response.price)) return false;

        if (!Intrinsics.areEqual(roomNb, response.roomNb)) return false;

        if (!Intrinsics.areEqual(surfBati, response.surfBati)) return false;

        if (!Intrinsics.areEqual(typeLocal, response.typeLocal)) return false;

        if (!Intrinsics.areEqual(wayType, response.wayType)) return false;

        if (!Intrinsics.areEqual(fieldArea, response.fieldArea)) return false;

        if (!Intrinsics.areEqual(codeCulture, response.codeCulture)) return false;

        if (!Intrinsics.areEqual(cultureSpecial, response.cultureSpecial)) return false;

        return true;
    }

    /**
     * The fields are folded in the same order as in equals with the usual 31-multiplier, e.g.
     * hashes 1 and 2 give 31 * 1 + 2 = 33. Reordering the lines changes every hash, so keep equals
     * and hashCode listing the same fields. A missing (null) field counts as 0.
     */
    public int hashCode() {
        int result = codeType != null ? codeType.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (mutationType != null ? mutationType.hashCode() : 0);
        result = 31 * result + (nbLot != null ? nbLot.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (roomNb != null ? roomNb.hashCode() : 0);
        result = 31 * result + (surfBati != null ? surfBati.hashCode() : 0);
        result = 31 * result + (typeLocal != null ? typeLocal.hashCode() : 0);
        result = 31 * result + (wayType != null ? wayType.hashCode() : 0);
        result = 31 * result + (fieldArea != null ? fieldArea.hashCode() : 0);
        result = 31 * result + (codeCulture != null ? codeCulture.hashCode() : 0);
        result = 31 * result + (cultureSpecial != null ? cultureSpecial.hashCode() : 0);
        return result;
    }

    /**
     * Null fields print as "null", for example "PriceDetailResponse(codeType=null, date=...".
     */
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("PriceDetailResponse(codeType=");
        sb.append(this.codeType);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", mutationType=");
        sb.append(this.mutationType);
        sb.append(", nbLot=");
        sb.append(this.nbLot);
        sb.append(", price=");

        sb.append(this.price);

        sb.append(", roomNb=");
        sb.append(this.roomNb);
        sb.append(", surfBati=");
        sb.append(this.surfBati);
        sb.append(", typeLocal=");
        sb.append(this.typeLocal);
        sb.append(", wayType=");
        sb.append(this.wayType);
        sb.append(", fieldArea=");
        sb.append(this.fieldArea);
        sb.append(", codeCulture=");
        sb.append(this.codeCulture);
        sb.append(", cultureSpecial=");
        sb.append(this.cultureSpecial);
        sb.append(')');
        return sb.toString();
    }
}
