package json;

import java.text.ParseException;

/**
 * This exception is raised if there is a problem encountered in parsing JSON content.
 */
public final class JsonParseException extends RuntimeException
{

	/**
	 * Instantiates a new exception with the specified string as its detail message.
	 * @param msg the detail message pertaining to this exception.
	 */
	public JsonParseException(String msg) {
		super(msg);
	}

	/**
	 * Instantiates a new exception with the specified message and cause.
	 * @param msg the detail message pertaining to this exception.
	 * @param cause the cause of this exception.
	 */
	public JsonParseException(String msg, ParseException cause) {
		// Only a java.text.ParseException is accepted as cause here; other exceptions go through
		// the single-argument constructor.
		super(msg, cause);
	}

	public JsonParseException(Exception cause) {
		super(cause);
	}
}
