/*
 * Holds only string constants: property keys for group activity records and the invitation type
 * value.
 */
package com.solvino.sunray.model.data;

public class GroupActivity {
    public static final String TYPE = "type",
            CREATED_AT = "createdAt",
            INVITATION_TYPE = "invitation",
            FROM_USER = "fromUser",
            TO_USER = "toUser",
            GROUP = "group";


}
