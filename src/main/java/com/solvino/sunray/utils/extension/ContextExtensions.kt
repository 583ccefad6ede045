/*
 * Context helpers for inflating layouts, showing alert dialogs and toasts, and building the new
 * and legacy storage paths under Android/PolnavMobile/.
 */
package com.solvino.sunray.utils.extension

import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

fun Context.inflateLayout(resource: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): View {
    // With the default null root and no attach, the returned view is the unattached layout root,
    // and its XML layout params are not applied.
    return LayoutInflater.from(this).inflate(resource, root, attachToRoot)
}

fun Context.alert(func: (AlertDialog.Builder) -> AlertDialog.Builder) {
    // The block must return the builder it was given, or one chained from it; the result is built
    // and shown at once.
    func(AlertDialog.Builder(this)).show()
}

fun toastShort(activity: AppCompatActivity, resId: Int) = Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
fun toastShort(activity: AppCompatActivity, text: CharSequence) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()

fun Context.toastShort(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
fun Context.toastShort(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
fun Context.toastLong(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()
fun Context.toastLong(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_LONG).show()

/**
 * The path lies in the app-specific external files directory and ends with a slash, so callers
 * append file names directly.
 */
fun getNewSdkPath(context: Context) = context.getExternalFilesDir(null)?.path + "/Android/PolnavMobile/"

/**
 * Points at the same folder under the shared external storage root instead of the app-specific
 * directory.
 */
@Deprecated(
    message = "This is for legacy external storage migration. Once migration finished, use getNewSdkPath().",
    replaceWith = ReplaceWith("getNewSdkPath", "com.solvino.sunray.utils.extension.ContextExtensionsKt.getNewSdkPath()")
)
fun getOldSdkPath() = "${Environment.getExternalStorageDirectory().absolutePath}/Android/PolnavMobile/"
