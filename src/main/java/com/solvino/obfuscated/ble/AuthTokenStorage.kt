/*
 * Keeps three token strings in the preference store named ccu_auth, each read and written through
 * a property delegate bound to its own key.
 */
package com.solvino.obfuscated.ble

import android.content.Context

class AuthTokenStorage(context: Context) : PreferencesStore(context, "ccu_auth") {

  private val refreshTokenPref = PreferenceStringProperty(prefs, "refresh_token")
  var refreshToken by refreshTokenPref

  private val accessTokenPref = PreferenceStringProperty(prefs, "access_token")
  var accessToken by accessTokenPref

  private val crossServiceTokenPref = PreferenceStringProperty(prefs, "cross_service_token")
  var crossServiceToken: String? by crossServiceTokenPref

}
