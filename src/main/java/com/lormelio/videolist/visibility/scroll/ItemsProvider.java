package com.lormelio.videolist.visibility.scroll;

import com.lormelio.videolist.visibility.items.ListItem;

/**
 * Gives the list items whose activity the calculator manages.
 */
public interface ItemsProvider {
    ListItem getListItem(int position);

    int listItemSize();
}
