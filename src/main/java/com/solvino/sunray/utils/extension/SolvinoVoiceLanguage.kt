/*
 * Holds a voice label plus a state text, which is empty when nothing is in progress.
 */
package com.solvino.sunray.utils.extension

data class SolvinoVoiceLanguage(val currentVoiceLanguage: String, val stateString: String)
