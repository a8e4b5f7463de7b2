/*
 * Holds a fixed list of permissions and the message to show when they are refused. hasPermission
 * delegates to XXPermissions.hasPermission, which is true only when every entry is granted.
 * Equality and hash depend only on the concrete class, so collections treat any two instances of
 * one task type as the same step.
 */
package com.zenberix.task;

import android.support.v4.app.FragmentActivity;

import com.zenberix.xx.XXPermissions;

import java.util.Arrays;
import java.util.List;

/**
 * One permission group asked for as a step of SoonPermission. Two tasks of the same class are equal.
 */
public abstract class IPermissionTask {

    private final List<String> permissions;
    private final String deniedMessage;

    protected IPermissionTask(String deniedMessage, String... permissions) {
        this.deniedMessage = deniedMessage;
        // Arrays.asList returns a fixed-size list backed by the varargs array, so permissionGroup
        // cannot be used to add or remove entries.
        this.permissions = Arrays.asList(permissions);
    }

    public List<String> permissionGroup() {
        return permissions;
    }

    public String deniedMessage() {
        return deniedMessage;
    }

    public boolean hasPermission(FragmentActivity activity) {
        return XXPermissions.hasPermission(activity, permissions);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
