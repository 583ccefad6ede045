// Stand-in for XXPermissions (com.hjq.permissions, served only from JitPack), written from its
// callers: the callback that XXPermissions.request answers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
