/*
 * Lists the two journey event kinds: creating a journey and deleting one.
 */
package com.solvino.sunray.journey

enum class JourneyEventType {

  CREATE, DELETE
}
