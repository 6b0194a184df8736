/*
 * Holds the permission string for the push service, namespaced by this package.
 */
package com.velbenor.sports;

public final class PushPermissions {
    public static final class ServicePermission {
        public static final String permission = "getui.permission.GetuiService.com.velbenor.sports";
    }
}
