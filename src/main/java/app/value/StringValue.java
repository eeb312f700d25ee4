/*
 * Koin qualifier backed by a string. Two instances are equal when their strings are equal,
 * including when both are null, and the hash follows the same rule.
 */
package app.value;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.qualifier.Qualifier;

public final class StringValue implements Qualifier {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public int hashCode() {
        String str = this.value;
        // A null value hashes to 0, which matches equals treating two nulls as equal.
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof StringValue) && Intrinsics.areEqual(this.value, ((StringValue) obj).value);
        }
        return true;
    }
}
