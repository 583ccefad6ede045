/*
 * Tracks media sessions and turns each one's playback and metadata changes into a flat Bundle for
 * a single listener. registerActiveSessionCallback replaces all callbacks with new ones on the
 * given controllers, skipping excluded packages. It also pushes the current state of the first
 * controller it registers. Each callback, and that first push, goes through
 * broadcastControllerState, which reads artist, title, duration and position from the controller
 * and hands them to broadcast. The controller-to-callback map is what both registration and
 * removeControllerCallback use to unregister.
 */
package com.solvino.sunray.scooter.handler

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.os.Bundle
import timber.log.Timber

class MediaControllerCallback(metadataListener: MetadataUpdateListener) {
    interface MetadataUpdateListener {
        fun onMetadataUpdated(metadata: Bundle?)
    }

    private var metadataListener: MetadataUpdateListener? = metadataListener

    /**
     * Pairs each controller with the callback object registered on it, since unregistering needs
     * that same instance.
     */
    private val controllerCallbackPairs: MutableMap<MediaController, MediaController.Callback> =
        LinkedHashMap<MediaController, MediaController.Callback>()

    fun registerActiveSessionCallback(
        context: Context,
        controllers: List<MediaController>,
    ) {
        // An empty list returns early and keeps the previous registrations.
        if (controllers.isNotEmpty()) {
            //Unregister the old one first.
            for ((key, value) in controllerCallbackPairs) {
                key.unregisterCallback(value)
            }
            controllerCallbackPairs.clear()

            var i = 0
            for (ctrl: MediaController in controllers) {
                // An excluded controller is skipped, so the controllers after it are still
                // registered.
                if (isInvalidPackage(ctrl)) {
                    Timber.d("Invalid controller: ${ctrl.packageName}")
                    continue
                }
                val ctrlCbk: MediaController.Callback = object : MediaController.Callback() {
                    override fun onPlaybackStateChanged(state: PlaybackState?) {
                        super.onPlaybackStateChanged(state)
                        if (state == null) {
                            return
                        }

                        if (isInvalidPackage(ctrl)) return

                        val play = state.state == PlaybackState.STATE_PLAYING
                        Timber.d("onPlaybackStateChanged:$state")

                        broadcastControllerState(ctrl, play)
                    }

                    override fun onMetadataChanged(metadata: MediaMetadata?) {
                        super.onMetadataChanged(metadata)
                        if (metadata == null) {
                            return
                        }
                        if (isInvalidPackage(ctrl)) return
                        Timber.d("onMetadataChanged:$metadata")
                        // Passing null makes broadcastControllerState read the playing flag from
                        // the controller's current playback state.
                        broadcastControllerState(ctrl, null)
                    }
                }
                ctrl.registerCallback(ctrlCbk)
                controllerCallbackPairs.put(ctrl, ctrlCbk)
                Timber.d("Player ${ctrl.packageName} registered")
                // i counts only registered controllers, because skipped ones continue before the
                // increment. So only the first accepted controller pushes its state now; for
                // example, with [excluded, X, Y] that is X.
                if (i == 0) {
                    val pbState = ctrl.playbackState
                    broadcastControllerState(ctrl, pbState != null && pbState.state == PlaybackState.STATE_PLAYING)
                }
                i++
            }
            Timber.d("Got ${controllerCallbackPairs.size} callbacks")
        }
    }

    fun broadcastControllerState(
        controller: MediaController?,
        isPlaying: Boolean?
    ) {
        var assetArtist: String? = null
        var assetTrack: String? = null
        var assetDuration = 0.0
        val metadata: MediaMetadata? = controller?.metadata
        var playerPackageName: String? = null
        if (metadata != null) {
            if (metadata.containsKey(MediaMetadata.METADATA_KEY_ARTIST)) {
                // Falls back to the album artist key when no artist key is present.
                assetArtist =
                    metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
            } else if (metadata.containsKey("android.media.metadata.ALBUM_ARTIST")) {
                assetArtist = metadata.getString("android.media.metadata.ALBUM_ARTIST")
            }
            if (metadata.containsKey(MediaMetadata.METADATA_KEY_TITLE)) {
                assetTrack = metadata.getString(MediaMetadata.METADATA_KEY_TITLE)
            }
            if (metadata.containsKey("android.media.metadata.ALBUM_ART")) {
                metadata.getBitmap("android.media.metadata.ALBUM_ART")
            } else if (metadata.containsKey("android.media.metadata.ART")) {
                metadata.getBitmap("android.media.metadata.ART")
            }
            if (metadata.containsKey(MediaMetadata.METADATA_KEY_DURATION)) {
                assetDuration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION).toDouble()
            }
            playerPackageName = controller?.packageName
        }
        var position = -1L
        var playing = false
        controller?.let {
            val playbackState: PlaybackState?
            playbackState = it.playbackState
            // Position is reported only when the duration is nonzero and a playback state exists;
            // otherwise it stays -1 and is left out of the bundle.
            if (assetDuration != 0.0) {
                if (playbackState != null) {
                    position = playbackState.position
                }
            }
            // An explicit isPlaying wins; null means the flag is derived from the controller's
            // playback state.
            playing = isPlaying ?: (playbackState != null && playbackState.state == PlaybackState.STATE_PLAYING)
        }
        broadcast(assetArtist, assetTrack, playing, assetDuration, position, playerPackageName)
    }

    private fun broadcast(
        artist: String?,
        track: String?,
        isPlaying: Boolean?,
        duration: Double?,
        position: Long,
        playerPkgName: String?
    ) {
        // Keys match the ATTR_ constants in MusicIntentActions. Null values and position -1 are
        // omitted, duration is always present (0.0 when unknown), and player is always put, even
        // as null.
        val briefData = Bundle()
        if (artist != null) {
            briefData.putString("artist", artist)
        }
        if (track != null) {
            briefData.putString("track", track)
        }
        if (isPlaying != null) {
            briefData.putBoolean("playing", isPlaying)
        }
        if (duration != null) {
            briefData.putDouble("duration", duration)
        }
        if (position != -1L) {
            briefData.putLong("position", position)
        }
        briefData.putString("player", playerPkgName)
        metadataListener?.onMetadataUpdated(briefData)
    }

    /**
     * Detaches every callback and empties the map, so a later registerActiveSessionCallback starts
     * from nothing.
     */
    fun removeControllerCallback() {
        for ((key, value) in controllerCallbackPairs) {
            Timber.d("Unregister ${value} for ${key}..")
            key.unregisterCallback(value)
        }
        controllerCallbackPairs.clear()
        Timber.d("controllerCallbackPairs cleared.")
    }

    private fun isInvalidPackage(controller: MediaController): Boolean {
        // A null package name is never excluded; otherwise a fixed set of browser and player
        // packages is excluded, by substring or exact match.
        return controller.packageName != null && (
                (controller.packageName!!.contains(".chrome"))
                        || controller.packageName!!.contains("firefox")
                        || controller.packageName!!.contentEquals("com.aimp.player")
                )
    }
}
