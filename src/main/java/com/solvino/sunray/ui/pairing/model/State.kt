/*
 * Memberless marker interface, implemented by MapDownloadState and SolvinoPairingState.
 */
package com.solvino.sunray.ui.pairing.model

interface State
