/*
 * Reads the next JSON object name, throwing NullPointerException rather than returning null.
 */
package app.transport;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class JsonNames {

    public static final String readName(JsonReader jsonReader) throws IOException {
        String name = jsonReader.nextName();
        Objects.requireNonNull(name);
        return name;
    }
}
