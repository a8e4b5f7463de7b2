/*
 * Single-method hook that SoonPermission implements to advance its permission chain.
 */
package com.zenberix;

public interface RequestExecutor {
    /**
     * Notify execution.
     */
    void execute();
}
