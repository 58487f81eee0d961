// Stand-in for HiPermission's PermissionCallback (me.weyye.hipermission), which is not served here.
package me.weyye.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
