/*
 * Static debug helpers that format bytes as rows of hex and read the app's label from the package
 * manager, falling back to "unknown".
 */
package com.solvino.sunray.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.solvino.sunray.SunrayApplication
import kotlin.jvm.JvmStatic
import timber.log.Timber

class ConsoleUtils {
    companion object {
        @JvmStatic
        fun bytesToHex(bytes: ByteArray):String{
            Timber.d("ConsoleUtils, bytesToHex")
            val sb= StringBuilder()
            bytes.forEachIndexed{ index, _ ->
                sb.append(byteToHex(bytes[index]))
                if (index % 8 == 7) {
                   sb.append("\n")
                }
            }
            return sb.toString()
        }
        @JvmStatic
        fun byteToHex(byte: Byte): String {
            Timber.d("ConsoleUtils, byteToHex")
            // Example: 10 gives "0A ". A negative byte such as -1 prints as "FF ", because %X
            // formats a negative byte as its unsigned value.
            return String.format("%02X ", byte)
        }

        @JvmStatic
        fun getAppName(): String {
            Timber.d("ConsoleUtils, getAppName")
            // With no application context the method skips this block and returns "unknown".
            SunrayApplication.getAppContext()?.let { context ->
                val packageManager: PackageManager = context.packageManager

                val applicationInfo: ApplicationInfo? = try {
                    packageManager.getApplicationInfo(context.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }

                // If the package lookup failed, applicationInfo is null and the name falls back to
                // "unknown".
                val name: String = (applicationInfo?.let { packageManager.getApplicationLabel(it) } ?: "unknown") as String
                Timber.d("getAppName, name: $name")
                return name
            }
            return "unknown"
        }
    }
}
