/*
 * Plain pair of a placement id and its type.
 */
package model;

public class AdPlacement {
    public String id, type;

    public AdPlacement(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
