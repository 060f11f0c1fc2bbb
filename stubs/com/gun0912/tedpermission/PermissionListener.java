// Stand-in for the TedPermission library (com.gun0912.tedpermission), which is not served here:
// not the real library, a small working replacement with the members this app calls.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
