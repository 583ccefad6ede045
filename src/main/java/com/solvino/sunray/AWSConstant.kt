/*
 * Holds two string constants, both "journey", naming a cache file and child path.
 */
package com.solvino.sunray

class AWSConstant {

    companion object {
        const val JOURNEY_CACHE_FILE_NAME = "journey"
        const val JOURNEY_CHILD_PATH = "journey"

    }
}
