/*
 * Lists every state the issue-report screen can receive: validation errors, upload progress and
 * result, a geocoded location, and the current image list.
 */
package com.solvino.sunray.ui.settings

import java.io.File

sealed class ReportIssueUIState {
    data class Location(val country: String, val district: String) : ReportIssueUIState()
    object Loading : ReportIssueUIState()
    object Failed : ReportIssueUIState()
    object Success : ReportIssueUIState()
    object TitleIsEmpty : ReportIssueUIState()
    object EmailIsEmpty : ReportIssueUIState()
    object DetailIsEmpty : ReportIssueUIState()
    data class ReportIssueImages(val images: List<File>) : ReportIssueUIState()
}
