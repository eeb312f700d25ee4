/*
 * Immutable value holder for a land parcel record: identifier, commune, section, numero, area, an
 * arpente flag and a creation string. Values enter only through the constructor, whose mask lets
 * callers take defaults for any subset of arguments, and leave through getters. equals, hashCode
 * and toString cover all seven fields, so instances with equal fields are interchangeable as map
 * keys. No getter exposes createdString, yet it still takes part in equality.
 */
package com.pelmeren.studio.casdatre.parcelle.model;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class PropertyRes {
    public static final int $stable = 0;

    private final String id;
    private final String commune;
    private final String section;
    private final String numero;
    private final double contenance;
    private final boolean arpente;
    private final String createdString;

    // Each set bit of the mask replaces the matching argument with its default value.
    public PropertyRes(String id, String commune, String section, String numero, double contenance, boolean arpente, String createdString, int mask) {
        // Defaults are applied before the null checks, so a null argument is accepted whenever its
        // mask bit is set, while a string argument left null with its bit clear fails the check
        // below. Example: mask 0x11 (17) replaces id and contenance with their defaults and keeps
        // the other five arguments.
        id = (mask & 1) != 0 ? "" : id;
        commune = (mask & 2) != 0 ? "" : commune;
        section = (mask & 4) != 0 ? "" : section;
        numero = (mask & 8) != 0 ? "" : numero;
        contenance = (mask & 0x10) != 0 ? 0.0 : contenance;
        arpente = (mask & 0x20) != 0 ? false : arpente;
        createdString = (mask & 0x40) != 0 ? "" : createdString;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(commune, "commune");
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(numero, "numero");
        Intrinsics.checkNotNullParameter(createdString, "createdString");
        this.id = id;
        this.commune = commune;
        this.section = section;
        this.numero = numero;
        this.contenance = contenance;
        this.arpente = arpente;
        this.createdString = createdString;
    }

    public PropertyRes() {
        // Mask 127 sets all seven bits (1+2+4+8+0x10+0x20+0x40), so every null passed here is
        // replaced and the instance holds the string defaults, 0.0 and false.
        this(null, null, null, null, 0.0, false, null, 127);
    }

    public final boolean getArpente() {
        return this.arpente;
    }

    public final String getCommune() {
        return this.commune;
    }

    public final double getContenance() {
        return this.contenance;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNumero() {
        return this.numero;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PropertyRes) {
                object = (PropertyRes)object;
                // Double.compare is used instead of ==, so two NaN areas count as equal and 0.0
                // differs from -0.0, consistent with hashCode folding the raw double bits.
                if (Intrinsics.areEqual(this.id, ((PropertyRes)object).id) && Intrinsics.areEqual(this.commune, ((PropertyRes)object).commune) && Intrinsics.areEqual(this.section, ((PropertyRes)object).section) && Intrinsics.areEqual(this.numero, ((PropertyRes)object).numero) && Double.compare(this.contenance, ((PropertyRes)object).contenance) == 0 && this.arpente == ((PropertyRes)object).arpente && Intrinsics.areEqual(this.createdString, ((PropertyRes)object).createdString)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final String getSection() {
        return this.section;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in field order; any change to the set of fields here
        // must be mirrored in equals so that equal objects keep equal hashes.
        int result = this.id.hashCode() * 31;
        result = (result + this.commune.hashCode()) * 31;
        result = (result + this.section.hashCode()) * 31;
        result = (result + this.numero.hashCode()) * 31;
        // The 64-bit pattern of the area is folded to 32 bits by XORing its high half into its low
        // half before it is added.
        long bits = Double.doubleToLongBits(this.contenance);
        result = ((result + (int) (bits ^ bits >>> 32)) * 31 + (this.arpente ? 1 : 0)) * 31;
        return this.createdString.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("PropertyRes(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", commune=");
        stringBuilder.append(this.commune);
        stringBuilder.append(", section=");
        stringBuilder.append(this.section);
        stringBuilder.append(", numero=");
        stringBuilder.append(this.numero);
        stringBuilder.append(", contenance=");
        stringBuilder.append(this.contenance);
        stringBuilder.append(", arpente=");
        stringBuilder.append(this.arpente);
        stringBuilder.append(", createdString=");
        stringBuilder.append(this.createdString);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
