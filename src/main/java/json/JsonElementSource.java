/*
 * Declares one method that hands a JsonElement back to its caller.
 */
package json;

public interface JsonElementSource<T>
{
    JsonElement getElement();
}
