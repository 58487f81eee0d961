// Stand-in for HiPermission (me.weyye.hipermission), which is not served here. It works through the
// platform's runtime permissions, without the explanation dialog: each permission already granted is
// answered with onGuarantee, and onFinish follows when all are; otherwise the missing ones are
// requested from the Activity (ActivityCompat.requestPermissions) and reported with onDeny as they
// stand now.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiPermission {
    private static final int REQUEST_CODE = 0x4850;
    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    /** The explanation dialog's theme; there is no dialog here. */
    public HiPermission style(int styleRes) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        items = permissions;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String permission = items.get(i).Permission;
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permission, i);
            } else if (!missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
        for (int i = 0; i < items.size(); i++) {
            if (missing.contains(items.get(i).Permission)) {
                callback.onDeny(items.get(i).Permission, i);
            }
        }
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        permissions(Collections.singletonList(new PermissionItem(permission)));
        checkMutiPermission(callback);
    }
}
