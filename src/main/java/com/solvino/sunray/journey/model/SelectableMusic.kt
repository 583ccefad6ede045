package com.solvino.sunray.journey.model

import com.solvino.sunray.model.journey.Music

/**
 * A music of the journey editor's list, with whether it is the chosen one and whether it plays.
 */
data class SelectableMusic(
    val music: Music,
    var isSelected: Boolean = false,
    var isPlaying: Boolean = false
)
