/*
 * Intent action and extra keys shared by screens that pick a group: a group id passed in, and the
 * chosen group's id and name passed back.
 */
package com.solvino.sunray.settings.group;

public class Contract {
    public static final String ACTION_PICK_GROUP = "com.solvino.sunray.intent.action.PICK_GROUP";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_RESULT_GROUP_ID = "extra_result_group_id";
    public static final String EXTRA_RESULT_GROUP_NAME = "extra_result_group_name";
}
