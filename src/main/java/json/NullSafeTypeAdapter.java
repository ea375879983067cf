/*
 * Wraps a raw TypeAdapter so that null never reaches it in either direction, writing null as a
 * JSON null literal and passing every other value or token straight to the delegate.
 */
package json;

import java.io.IOException;

public final class NullSafeTypeAdapter extends TypeAdapter<Object> {

	public final TypeAdapter delegate;

	public NullSafeTypeAdapter(TypeAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public Object read(com.google.gson.stream.JsonReader reader) throws IOException {
		// a NULL token is consumed and read as null
		if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
			reader.nextNull();
			return null;
		}
		return delegate.read(reader);
	}

	@Override
	public void write(com.google.gson.stream.JsonWriter writer, Object value) throws IOException {
		if (value == null) {
			writer.nullValue();
			return;
		}
		delegate.write(writer, value);
	}
}
