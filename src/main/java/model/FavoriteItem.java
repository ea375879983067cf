/*
 * AdItem subtype that FavoriteHelper fills from a Favorite row.
 */
package model;

public class FavoriteItem extends AdItem {
}
