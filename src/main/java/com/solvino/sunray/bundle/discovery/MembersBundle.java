/*
 * Members widget settings: a fixed name and a group id, which can only be written here.
 */
package com.solvino.sunray.bundle.discovery;

import com.solvino.sunray.bundle.BaseBundle;

public class MembersBundle extends BaseBundle {
    private final String name = "MembersWidget";
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
