/*
 * Stages of a journey load that travel with the journey data; JourneyLiveDataAction acts only on
 * EVENT_INIT.
 */
package com.solvino.sunray.journey.detail

enum class JourneyEvent {
    EVENT_PREPARE,
    EVENT_INIT,
    EVENT_UPDATE
}
