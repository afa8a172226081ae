package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the XXPermissions library (not served by the registry): the result callback of a
 * permission request.
 */
public interface OnPermission {

    /** Some or all were granted; isAll tells whether every requested one was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were denied; quick tells that one was denied for good (only the settings page helps). */
    void noPermission(List<String> denied, boolean quick);
}
