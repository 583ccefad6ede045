/*
 * Shared strings: two intent actions that start and stop the music state interceptor, a connection
 * action built from the app's package name, and the bundle keys for track data.
 * NOTIFY_SERVICE_CONNECTED is built at initialization from the application context, which must
 * exist by then.
 */
package com.solvino.sunray.scooter.handler

import com.solvino.sunray.SunrayApplication

const val ACTION_START_MUSIC_STATE_INTERCEPTOR =
    "com.solvino.sunray.intent.action.ACTION_START_MUSIC_STATE_INTERCEPTOR"
const val ACTION_STOP_MUSIC_STATE_INTERCEPTOR =
    "com.solvino.sunray.intent.action.ACTION_STOP_MUSIC_STATE_INTERCEPTOR"
var NOTIFY_SERVICE_CONNECTED = SunrayApplication.getAppContext().packageName+".XNLS_CONNECTED"
const val ATTR_TRACK = "track"
const val ATTR_ALBUM = "album"
const val ATTR_ARTIST = "artist"
const val ATTR_TRACK_ID = "id"
const val ATTR_TIME_SENT = "timeSent"
const val ATTR_DURATION = "duration"
const val ATTR_LENGTH = "length"
const val ATTR_PLAYING = "playing"
const val ATTR_PLAY_STATE = "playstate"
const val ATTR_PLAYER = "player"
const val ATTR_POSITION = "position"
const val ATTR_PLAY_BACK_POSITION = "playbackPosition"

const val VALUE_UNKNOWN = "unknown"
