/*
 * Adds a raw List of items to ItemHolder and stores and returns the reference unchanged.
 */
package com.tappx.image;

import java.util.List;

public class ItemListHolder extends ItemHolder {
    private List items;

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
