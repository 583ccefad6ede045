/*
 * Marker view interface for the follower profile screen; it declares no methods.
 */
package com.solvino.sunray.profiles.notification;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface FollowerProfileView extends MvpView {

}
