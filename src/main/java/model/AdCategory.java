/*
 * Plain data holder for a category's id, name and type.
 */
package model;

public class AdCategory {
    public String id, name, type;
}
