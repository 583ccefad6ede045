package com.solvino.obfuscated.ble

/**
 * Marker interface with no members. The variance only restricts which Request and Response types
 * can substitute.
 */
interface RequestResponse<in Request, out Response> {

    /**
     * No members; CommandErrorHandler casts it to CommandTask2.TaskCallback.
     */
    interface ResponseCallback<in Response>

}
