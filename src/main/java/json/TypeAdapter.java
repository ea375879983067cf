package json;

import java.io.IOException;

/**
 * Subclasses implement both directions; NullSafeTypeAdapter wraps one to take care of nulls.
 */
public abstract class TypeAdapter<T>
{
    /**
     * Writes {@code value} to {@code out}.
     *
     * @throws IOException if an I/O error occurs
     */
    public abstract void write(com.google.gson.stream.JsonWriter out, T value) throws IOException;

    /**
     * Reads one value from {@code in} and returns it.
     *
     * @return the converted Java object.
     * @throws IOException if an I/O error occurs
     */
    public abstract T read(com.google.gson.stream.JsonReader in) throws IOException;
}
