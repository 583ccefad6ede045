/*
 * Channel ids and notification ids used across the app, plus the channel-to-priority map from
 * which NotificationUtil derives both builder priority and channel importance.
 */
@file:JvmName("NotificationUtilKt")

package com.solvino.sunray.utils

import android.app.Notification

const val DEFAULT_CHANNEL_ID = "DEFAULT_CHANNEL_ID"
const val PRIORITY_MAX_CHANNEL_ID = "PRIORITY_MAX_CHANNEL_ID"
const val PRIORITY_MIN_CHANNEL_ID = "PRIORITY_MIN_CHANNEL_ID"
const val DEBUG_BEACON_BATTERY_REMOVED_ID = 95
const val SCOOTER_NOTIFICATION_ID = -105

val NOTIFICATION_PRIORITY: Map<String, Int> = mapOf(
    PRIORITY_MAX_CHANNEL_ID to Notification.PRIORITY_MAX,
    PRIORITY_MIN_CHANNEL_ID to Notification.PRIORITY_MIN,
    DEFAULT_CHANNEL_ID to Notification.PRIORITY_DEFAULT
)
