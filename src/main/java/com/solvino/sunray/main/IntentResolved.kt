/*
 * Lists the results that resolving an intent can produce: pages to show, exiting the app, errors,
 * permission checks and routing outcomes. Data subclasses carry the id, message or waypoints the
 * result needs, and objects are payload-free singletons, so a `when` over the sealed type can
 * cover every case.
 */
package com.solvino.sunray.main

import com.solvino.sunray.model.data.Waypoint

sealed class IntentResolved {
    data class Error(var errorMessage: String) : IntentResolved()

    data class ShowCreationDetailPage(var creationId: String) : IntentResolved()

    object ShowMainPage : IntentResolved()

    object ShowSplashPage : IntentResolved()

    object ShowIntroPage : IntentResolved()

    object ShowPreAuthRoutingPage : IntentResolved()

    object ShouldExitApp : IntentResolved()

    data class ShowJourneyDetailPage(var journeyId: String) : IntentResolved()

    data class ShowGroupDetailPage(var groupId: String) : IntentResolved()

    /**
     * Routable carries the waypoints, while its counterparts, NotRoutable and MapManagerNotReady,
     * carry nothing.
     */
    data class Routable(var wayPoints: List<Waypoint>) : IntentResolved()

    object NotRoutable : IntentResolved()

    object MapManagerNotReady : IntentResolved()


    object CheckPermissions : IntentResolved()

    object ShowPrivacyPolicyPage : IntentResolved()
}
