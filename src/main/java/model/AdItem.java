/*
 * Plain item record filled by LoadTask.readItem from a reply object.
 */
package model;

public class AdItem {
    public String catName, image, thumb, message, meaning, author;
    public int vip, bgColor;
}
