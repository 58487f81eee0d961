// Stand-in for HiPermission's PermissionItem (me.weyye.hipermission), which is not served here: a
// permission with the label and icon the library's explanation dialog would show.
package me.weyye.hipermission;

public class PermissionItem {
    public final String Permission;
    public final String PermissionName;
    public final int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        Permission = permission;
        PermissionName = permissionName;
        PermissionIconRes = permissionIconRes;
    }

    public PermissionItem(String permission) {
        this(permission, "", 0);
    }
}
