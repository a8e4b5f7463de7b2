package com.zenberix.xx;

import java.util.List;

public interface OnPermission {

    /**
     * isAll is true when every requested permission is held.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * quick is true when a refused permission can no longer be asked for (only settings can grant it).
     */
    void noPermission(List<String> denied, boolean quick);
}
