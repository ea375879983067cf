/*
 * Abstract base type with no members, for JSON values.
 */
package json;

public abstract class JsonElement
{
}
