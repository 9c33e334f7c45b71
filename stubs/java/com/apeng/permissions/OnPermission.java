// Stand-in for the com.apeng.permissions helper (not served): the result of a permission request.
package com.apeng.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
