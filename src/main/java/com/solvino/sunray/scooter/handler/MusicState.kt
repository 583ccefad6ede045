/*
 * Mutable holder for one track's playback details. Every field defaults to empty text, zero or
 * false, so a partly known state can still be built.
 */
package com.solvino.sunray.scooter.handler

data class MusicState(var artist:String = "",
                          var album: String ="",
                          var track:String = "",
                          var trackId:String = "",
                          var player:String = "",
                          var position: Number= 0,
                          var isPlaying: Boolean = false,
                          var spotifyPlaying: Boolean = false,
                          var trackLengthInSec:Int = 0) {

}
