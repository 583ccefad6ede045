/*
 * Holds optional, mutable profile fields, where null marks a field as unset.
 */
package com.solvino.sunray.data.api.model.account

import com.solvino.sunray.model.basic.Gender

data class UserBasicInfo(
    var displayName: String? = null,
    var imgKey: String? = null,
    var phone: String? = null,
    var birthday: Long? = null,
    var gender: Gender? = null
) {
    /**
     * True when at least one field is non-null, so a default-constructed instance yields false.
     */
    val hasValue: Boolean
        get() {
            return displayName != null
                    || imgKey != null
                    || phone != null
                    || birthday != null
                    || gender != null
        }
}
