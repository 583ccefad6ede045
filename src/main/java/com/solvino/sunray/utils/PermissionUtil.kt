/*
 * Checks and requests runtime permissions for location, camera and storage, alarm, Bluetooth, and
 * contacts, phone and SMS, choosing permission sets by SDK level. Check methods ask ContextCompat
 * for each permission and combine the results with AND. Request methods send a fixed array to
 * ActivityCompat, Fragment or RxPermissions under one of the request codes below, so the caller's
 * result handler can tell the groups apart. Location also keeps a flag in SharedPreferences;
 * markLocationPermissionRequested must run after a refusal before
 * isLocationPermissionDeniedForever can return true.
 */
package com.solvino.sunray.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.solvino.sunray.utils.permission.PermissionContracts
import com.tbruyelle.rxpermissions.RxPermissions

import java.io.File
import java.io.IOException

import timber.log.Timber

import rx.Observable

@SuppressLint("InlinedApi")
class PermissionUtil {
    companion object {
        /**
         * Request codes for the two location requests; they are private, so they never collide
         * with the public codes from 5030 up.
         */
        private const val REQUEST_PERMISSIONS_ACCESS_FINE_LOCATION = 1001
        private const val REQUEST_PERMISSIONS_ACCESS_BACKGROUND_LOCATION = 1002
        const val PERMISSION_REQUEST_CODE_CAMERA = 5030
        const val PERMISSION_ALBUM = 5050
        const val PERMISSION_SET_ALARM = 5060
        const val PERMISSION_BLUETOOTH = 5080
        const val PERMISSION_PHONE_CONTACTS_SMS = 5090
        const val PERMISSION_ALL_PERMISSIONS = 6000 // 所有要求的權限

        /**
         * Fine and coarse location, the pair needed in the foreground on every SDK level.
         */
        private val FOREGROUND_PERMISSIONS = listOf<String>(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * The foreground pair plus background location; it is requested or checked as one set only
         * on Android 10 (Q), where all three can be asked together.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private val BACKGROUND_PERMISSIONS = listOf<String>(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )

        /**
         * Counts fine and coarse as independent grants, so the result is 0, 1 or 2; for example,
         * approximate-only location gives 1.
         */
        private fun getNumberOfGrantedLocationPermissions(context: Context): Int {
            var sum = 0
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))
                sum++
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
                sum++
            return sum
        }

        /**
         * A null context yields false without asking the system, so callers can pass a context
         * that may already be gone.
         */
        private fun hasPermission(context: Context?, permission: String): Boolean {
            Timber.d("PermissionUtil, hasPermission, permission")
            return (context != null && ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED)
        }

        /**
         * 確定所需要的權限
         */
        private fun hasPermissions(context: Context, permissions: List<String>): Boolean {
            // An empty list returns true because the accumulator starts true. `and` does not
            // short-circuit, so every permission in the list is still checked after the first
            // denial.
            Timber.d("PermissionUtil, hasPermissions, permissions")
            var hasAllPermissions = true
            for (permission in permissions) {
                hasAllPermissions = hasAllPermissions and hasPermission(context, permission)
            }
            return hasAllPermissions
        }

        /**
         * 要求背景的權限
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        @JvmStatic
        fun requestBackgroundLocationPermission(activity: Activity) {
            Timber.d("PermissionUtil, requestBackgroundLocationPermission")
            // On Android 11 (R) and above this needs two calls: the first, with no foreground
            // grant, asks for the pair; a later call asks for background alone. Both use the same
            // request code, so the result handler cannot tell them apart by code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 and above take background location only in its own request, after
                // the foreground pair is granted.
                val perms = if (hasForegroundLocationPermission(activity))
                    listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                else FOREGROUND_PERMISSIONS
                requestPermissions(activity, perms, REQUEST_PERMISSIONS_ACCESS_BACKGROUND_LOCATION)
            } else {
                // Android 10 asks for all three permissions in one request.
                requestPermissions(activity, BACKGROUND_PERMISSIONS, REQUEST_PERMISSIONS_ACCESS_BACKGROUND_LOCATION)
            }
        }

        @JvmStatic
        fun requestGeneralLocationPermission(activity: Activity) {
            Timber.d("PermissionUtil, requestGeneralLocationPermission")
            // Results arrive in the activity's onRequestPermissionsResult under code 1001.
            requestPermissions(activity, FOREGROUND_PERMISSIONS, REQUEST_PERMISSIONS_ACCESS_FINE_LOCATION)
        }

        private fun requestPermissions(activity: Activity, permissions: List<String>, requestCode: Int) {
            Timber.d("PermissionUtil, requestPermissions, activity: $activity")
            // ActivityCompat takes an array, so the list is copied into one.
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
        }

        /**
         * One private preferences file holding only the location flag; it is never cleared here,
         * so it stays set after a later grant.
         */
        private const val PREF_PERMISSIONS = "permission_util"
        private const val KEY_LOCATION_PERMISSION_REQUESTED = "location_permission_requested"

        /**
         * Remembers that location was refused once while the system could still ask again.
         */
        @JvmStatic
        fun markLocationPermissionRequested(context: Context) {
            // apply() writes asynchronously; a read in the same process still sees the new value
            // at once.
            context.getSharedPreferences(PREF_PERMISSIONS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_LOCATION_PERMISSION_REQUESTED, true).apply()
        }

        /**
         * Location is refused, was refused before, and the system no longer shows its prompt
         * ("don't ask again"): only the app settings can grant it now.
         */
        @JvmStatic
        fun isLocationPermissionDeniedForever(activity: Activity): Boolean =
            !hasLocationPermissions(activity) &&
                activity.getSharedPreferences(PREF_PERMISSIONS, Context.MODE_PRIVATE)
                    .getBoolean(KEY_LOCATION_PERMISSION_REQUESTED, false) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)

        /**
         * PermissionContracts supplies the array as is; no SDK check happens here.
         */
        @JvmStatic
        fun getRequiredLocationPermissions(): Array<String> = PermissionContracts.locationPermissions

        /**
         * PermissionContracts supplies the array as is; no SDK check happens here.
         */
        @JvmStatic
        fun getOptionalPermissions(): Array<String> = PermissionContracts.optionalPermissions

        /** The optional set and location together, as the list XXPermissions takes. */
        @JvmStatic
        fun getAllPermissions(): List<String> = (getOptionalPermissions() + getRequiredLocationPermissions()).toList()

        /**
         * True even when only coarse location is granted.
         */
        @JvmStatic
        fun hasAtLeastOneLocationPermission(context: Context): Boolean {
            return getNumberOfGrantedLocationPermissions(context) > 0
        }

        /**
         * Needs both fine and coarse; approximate-only location (count 1) returns false.
         */
        @JvmStatic
        fun hasLocationPermissions(context: Context): Boolean {
            return getNumberOfGrantedLocationPermissions(context) == 2
        }

        /**
         * 是否有定位的權限
         */
        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean {
            Timber.d("PermissionUtil, hasLocationPermission")
            // Android 9 and below: the foreground pair is enough.
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Timber.d("PermissionUtil, hasLocationPermission, <= Android 9")
                (hasPermissions(context, FOREGROUND_PERMISSIONS))
            } else {
                // Only Android 10 also requires background location. From Android 11 the
                // foreground pair is enough again, so the same grants can give different answers
                // on different SDK levels.
                if (Build.VERSION_CODES.Q == Build.VERSION.SDK_INT) {
                    (hasPermissions(context, BACKGROUND_PERMISSIONS))
                }else {
                    // Android 11
                    Timber.d("PermissionUtil, hasLocationPermission, > Android 11")
                    (hasPermissions(context, FOREGROUND_PERMISSIONS))
                }
            }
        }

        /**
         * 是否有前景的權限
         */
        @JvmStatic
        fun hasForegroundLocationPermission(context: Context): Boolean {
            // Same check as hasLocationPermission on SDK levels other than Q.
            val hsPermission = hasPermissions(context, FOREGROUND_PERMISSIONS)
            Timber.d("PermissionUtil, hasForegroundLocationPermission, hsPermission: $hsPermission")
            return hsPermission
        }

        /**
         * 是否有背景的權限
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        @JvmStatic
        fun hasBackgroundLocationPermission(context: Context): Boolean {
            // Checks background alone; it says nothing about the foreground pair.
            val hsPermission = hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            Timber.d("PermissionUtil, hasBackgroundLocationPermission, hsPermission: $hsPermission")
            return hsPermission
        }

        // Android 10 media location
        @RequiresApi(Build.VERSION_CODES.Q)
        @JvmStatic
        fun hasMediaLocationPermission(context: Context): Boolean {
            // Media location is not part of any request set in this class.
            val hasPermission = hasPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION)
            Timber.d("PermissionUtil, hasMediaLocationPermission, hasPermission: $hasPermission")
            return hasPermission
        }

        // Request Location related permissions
        @JvmStatic
        fun requestLocationPermissions(context: Context): Observable<Boolean> =
            RxPermissions.getInstance(context).request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WAKE_LOCK
            )

        /**
         * 是否有存取/外部權限
         *
         */
        @JvmStatic
        fun hasWritePermission(path: String): Boolean {
            // Probes real write access by creating and deleting a fixed-name file in path, instead
            // of asking the permission system.
            Timber.d("FileUtil, hasRWPermission")
            try {
                val file = File(
                    path,
                    "file_for_read_write_test"
                )
                // If a probe file left from an earlier run already exists, createNewFile returns
                // false and the result is whether that leftover file could be deleted. Only
                // IOException is caught.
                return if (file.createNewFile()) {
                    file.delete()
                    true
                } else file.delete()
            } catch (e: IOException) {
                Timber.d("hasRWPermission, IOException")
            }
            return false
        }

        /**
         * Takes the grantResults array from onRequestPermissionsResult and returns true only if
         * every entry is granted.
         */
        @JvmStatic
        fun isPermissionsGranted(grantResults: IntArray?): Boolean {
            // 請求權限結果
            if (grantResults == null || grantResults.isEmpty()) return false

            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                    return false
            }
            return true
        }

        /**
         * Combines camera with the SDK-dependent storage rule of hasExternalRWPermissions.
         */
        @JvmStatic
        fun hasAlbumPermissions(context: Context): Boolean = hasCameraPermission(context) && hasExternalRWPermissions(context)

        @JvmStatic
        fun requestAlbumPermissions(fragment: Fragment) {
            // On Android 11 and above WRITE_EXTERNAL_STORAGE is left out, matching
            // hasExternalRWPermissions, which then checks read only.
            val perms: Array<String>

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
            }else {
                // Android 10 or below
                perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            // The Fragment overload sends the result to the fragment's onRequestPermissionsResult,
            // not the activity's, under PERMISSION_ALBUM.
            fragment.requestPermissions(perms, PERMISSION_ALBUM)
        }

        @JvmStatic
        fun requestAlbumPermissions(activity: Activity) {
            // Same permission sets as the Fragment overload, but the result goes to the activity
            // under the same code 5050.
            val perms: Array<String>

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
            }else {
                // Android 10 or below
                perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            ActivityCompat.requestPermissions(activity, perms, PERMISSION_ALBUM)
        }

        // Camera
        @JvmStatic
        fun hasCameraPermission(context: Context): Boolean {
            // Camera only; storage is checked separately by hasExternalRWPermissions.
            val hasCameraPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            return hasCameraPermission
        }

        @JvmStatic
        fun requestCameraPermissions(activity: Activity) {
            val perms: Array<String>
            perms = arrayOf(Manifest.permission.CAMERA)
            // Results come back under code 5030.
            ActivityCompat.requestPermissions(activity, perms, PERMISSION_REQUEST_CODE_CAMERA)
        }

        @JvmStatic
        fun hasExternalRWPermissions(context: Context): Boolean {
            // 查詢是否有權限
            val hasStorageReadPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            // Both permissions are always queried, but write affects the result only on Android 10
            // and below.
            val hasStorageWritePermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

            // Android 11 and above: read alone counts as access, so a device without write still
            // returns true here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                return hasStorageReadPermission
            }else {
                // Android 10 or below
                return hasStorageReadPermission && hasStorageWritePermission
            }
        }
        @JvmStatic
        fun requestExternalRWPermissions(context: Context): Observable<Boolean> {
            var observable: Observable<Boolean>
            // Android 11 and above requests only READ_EXTERNAL_STORAGE, matching the check in
            // hasExternalRWPermissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                observable = RxPermissions.getInstance(context).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }else {
                // Android 10 or below
                observable = RxPermissions.getInstance(context).request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            return observable
        }
        /**
         * Asks for every group in one system request under code 6000. The caller must check each
         * group with its own has method, since the combined grantResults cannot show which group
         * was refused.
         */
        @JvmStatic
        fun requestAllPermissions(activity: Activity) {
            val perms: Array<String>
            // The two arrays differ only in WRITE_EXTERNAL_STORAGE, which is present only on
            // Android 10 and below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_ALARM,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.READ_CONTACTS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WAKE_LOCK)
            }else {
                // Android 10 or below
                perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_ALARM,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.READ_CONTACTS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WAKE_LOCK)
            }

            ActivityCompat.requestPermissions(activity, perms, PERMISSION_ALL_PERMISSIONS)
        }

        // Alarm
        @JvmStatic
        fun hasSetAlarmPermissions(context: Context): Boolean {
            // Checks SET_ALARM alone, the same single permission that requestSetAlarmPermissions
            // asks for.
            val hasCameraPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.SET_ALARM
            ) == PackageManager.PERMISSION_GRANTED
            return hasCameraPermission
        }
        @JvmStatic
        fun requestSetAlarmPermissions(activity: Activity) {
            val perms: Array<String>
            perms = arrayOf(Manifest.permission.SET_ALARM)
            // Results come back under code 5060.
            ActivityCompat.requestPermissions(activity, perms, PERMISSION_SET_ALARM)
        }

        // Bluetooth
        @JvmStatic
        fun hasBluetoothPermissions(context: Context): Boolean {
            // BLUETOOTH and BLUETOOTH_ADMIN must both be granted; either alone returns false.
            val hasBluetoothPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED
            val hasBluetoothAdminPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_ADMIN
            ) == PackageManager.PERMISSION_GRANTED
            return (hasBluetoothPermission && hasBluetoothAdminPermission)
        }
        @JvmStatic
        fun requestBTPermissions(activity: Activity) {
            val perms: Array<String>
            perms = arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
            // Asks for the same two permissions that hasBluetoothPermissions checks, under code
            // 5080.
            ActivityCompat.requestPermissions(activity, perms, PERMISSION_BLUETOOTH)
        }

        // Phone contact SMS
        @JvmStatic
        fun hasPhoneContactSMSPermissions(context: Context): Boolean {
            // Five separate checks, all of which must be granted; the order matches the request
            // array in requestPhoneContactSMSPermissions.
            val hasCameraContactPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED

            val hasCameraPhonePermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED

            val hasCameraCallLogPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED

            val hasCameraReadSMSPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED

            val hasCameraReceiveSMSPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECEIVE_SMS
            ) == PackageManager.PERMISSION_GRANTED

            return (hasCameraContactPermission && hasCameraPhonePermission && hasCameraCallLogPermission && hasCameraReadSMSPermission  && hasCameraReceiveSMSPermission)
        }

        @JvmStatic
        fun requestPhoneContactSMSPermissions(activity: Activity) {
            val perms: Array<String>
            perms = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)
            // Results come back under code 5090, with grantResults in the same order as perms.
            ActivityCompat.requestPermissions(activity, perms, PERMISSION_PHONE_CONTACTS_SMS)
        }
    }
}
