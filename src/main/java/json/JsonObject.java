package json;

/**
 * A class representing an object type in JSON. An object consists of name-value pairs
 * where names are strings, and values are any other type of {@link JsonElement}.
 *
 * @see JsonElement
 */
public final class JsonObject extends JsonElement
{
    public final i3.j_2<String, JsonElement> members = new i3.j_2<>();

    @Override
    public boolean equals(Object o)
    {
        // Equality and hash come only from members, so two objects with equal members are
        // interchangeable as keys.
        return (o == this)
                || (o instanceof JsonObject
                && ((JsonObject) o).members.equals(members));
    }

    @Override
    public int hashCode()
    {
        return members.hashCode();
    }
}
