package json;

/**
 * Creates type adapters for requested types.
 */
public interface TypeAdapterFactory {
  /**
   * Returns a type adapter for {@code type}.
   */
  <T> TypeAdapter<T> create(g3.i_2 gson, m3.a_2<T> type);
}
