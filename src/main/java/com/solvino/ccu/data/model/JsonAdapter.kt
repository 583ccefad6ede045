/*
 * Lets a model expose a flat list of items built from its contents; ConnectResponse fills it from
 * its certification.
 */
package com.solvino.ccu.data.model

interface JsonAdapter {
    fun getAdapter(): List<Any>
}
