/*
 * Callback for list item actions, each given the item's position.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Utils;

public interface RecycleItemClick {
    public void updateItem(int pos);
    public void deleteItem(int pos);
}
