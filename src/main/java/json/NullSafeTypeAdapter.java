package json;

import java.io.IOException;

/**
 * Handles null on both paths itself, so the delegate is never asked to write a null value.
 */
public final class NullSafeTypeAdapter extends TypeAdapter<Object> {

	public final TypeAdapter delegate;

	public NullSafeTypeAdapter(TypeAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public Object read(n3.a_2 reader) throws IOException {
		// token 9 is consumed and read as null
		if (reader.u() == 9) {
			reader.q();
			return null;
		}
		return delegate.read(reader);
	}

	@Override
	public void write(n3.b_2 writer, Object value) throws IOException {
		if (value == null) {
			writer.i();
			return;
		}
		delegate.write(writer, value);
	}
}
