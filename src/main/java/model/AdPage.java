/*
 * AdItem subtype with no extra fields, used for the latest list.
 */
package model;

public class AdPage extends AdItem {
}
