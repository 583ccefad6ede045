/*
 * Builds the journey screens' confirmation and warning dialogs as thin wrappers around
 * DialogFactory, filling in localized titles, messages and button labels from the given Context.
 * Each wrapper adapts the button clicks to the caller's lambdas: most take a dismissListener that
 * runs on every button before a nullable result callback, which gets true for the positive button
 * and false for the negative one. The object keeps no state, and @JvmStatic lets Java callers use
 * each builder as a static method.
 */
package com.solvino.sunray.journey.factory

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.solvino.sunray.R
import com.solvino.sunray.utils.dialog.DialogFactory

object JourneyDialogFactory {

    /**
     * Has only one button, so there is no false path: pressing close always runs dismissListener,
     * then confirmListener if one was given.
     */
    @JvmStatic
    fun createSpotLimitReachedDialog(
        context: Context,
        message: CharSequence,
        dismissListener: () -> Unit,
        confirmListener: (() -> Unit)?
    ): AlertDialog {
        return DialogFactory.createSingleButtonConfirmDialog(
            context,
            context.getString(R.string.title_spot_limit_reached),
            message,
            context.getString(R.string.btn_close),
            { _ ->
                dismissListener()
                // Runs after dismissListener, so the caller's dismiss cleanup has finished before
                // the confirm action starts.
                confirmListener?.invoke()
            }
        )
    }

    @JvmStatic
    fun createCancelJourneyDialog(
        context: Context,
        dismissListener: () -> Unit,
        onResult: ((Boolean) -> Unit)?
    ): AlertDialog {
        // The positive button is the leave option, so onResult(true) means the user chose to
        // abandon journey creation and false means they chose to keep going.
        return DialogFactory.createConfirmDialog(
            context,
            context.getString(R.string.cancel_creating_journey),
            context.getString(R.string.message_cancel_creating_journey),
            context.getString(R.string.yes_leave),
            context.getString(R.string.btn_continue),
            { _ ->
                dismissListener()
                // A null onResult still dismisses, because dismissListener is called whether or
                // not a result callback exists.
                onResult?.invoke(true)
            },
            { _ ->
                dismissListener()
                onResult?.invoke(false)
            }
        )
    }

    @JvmStatic
    fun createMergeSpotsDialog(
        context: Context,
        dismissListener: () -> Unit,
        onResult: ((Boolean) -> Unit)?
    ): AlertDialog {
        // Uses the same true/false contract as the other confirm dialogs, with OK giving true and
        // cancel giving false.
        return DialogFactory.createConfirmDialog(
            context,
            context.getString(R.string.title_merging_spots),
            context.getString(R.string.message_merging_spots),
            context.getString(R.string.ok),
            context.getString(R.string.button_cancel),
            { _ ->
                dismissListener()
                onResult?.invoke(true)
            },
            { _ ->
                dismissListener()
                onResult?.invoke(false)
            }
        )
    }

    @JvmStatic
    fun createMissingMapDialog(
        context: Context,
        dismissListener: () -> Unit,
        onResult: ((Boolean) -> Unit)?
    ): AlertDialog {
        // True is sent when the map store button is pressed, so the caller must handle the store
        // navigation itself; this dialog only reports the choice.
        return DialogFactory.createConfirmDialog(
            context,
            context.getString(R.string.title_missing_map),
            context.getString(R.string.message_missing_map),
            context.getString(R.string.text_map_store),
            context.getString(R.string.button_cancel),
            { _ ->
                dismissListener()
                onResult?.invoke(true)
            },
            { _ ->
                dismissListener()
                onResult?.invoke(false)
            }
        )
    }

    @JvmStatic
    fun createUploadFailedDialog(
        context: Context,
        dismissListener: () -> Unit,
        onResult: ((Boolean) -> Unit)?
    ): AlertDialog {
        // True means the user pressed try again, so the caller is expected to start the upload
        // again; false means cancel.
        return DialogFactory.createConfirmDialog(
            context,
            context.getString(R.string.title_upload_failed),
            context.getString(R.string.text_upload_failed),
            context.getString(R.string.button_try_again),
            context.getString(R.string.button_cancel),
            { _ ->
                dismissListener()
                onResult?.invoke(true)
            },
            { _ ->
                dismissListener()
                onResult?.invoke(false)
            }
        )
    }

    /**
     * Chooses which of the three path-broken dialog variants createPathBrokenDialog builds.
     */
    enum class PathBrokenType{
        SPOT_PHOTO_ADD,
        SPOT_MAP_ADD,
        SPOT_REORDER
    }
    @JvmStatic
    fun createPathBrokenDialog(
        context: Context,
        pathBrokenType: PathBrokenType,
        dismissListener: () -> Unit,
        onResult: ((Boolean) -> Unit)?
    ): AlertDialog {
        // The when is exhaustive over PathBrokenType with no else branch, so adding a constant
        // will not compile until it gets its own branch.
        return when(pathBrokenType){
            PathBrokenType.SPOT_PHOTO_ADD -> {
                // The photo variant uses OK and cancel labels and passes no drawable, unlike the
                // two variants below.
                DialogFactory.createConfirmDialog(
                    context,
                    context.getString(R.string.title_path_broken_warning),
                    context.getString(R.string.message_path_broken_warning),
                    context.getString(R.string.ok),
                    context.getString(R.string.button_cancel),
                    { _ ->
                        dismissListener()
                        onResult?.invoke(true)
                    },
                    { _ ->
                        dismissListener()
                        onResult?.invoke(false)
                    }
                )
            }
            // Adds an image after the callbacks and uses yes/no labels; true still maps to the
            // positive button.
            PathBrokenType.SPOT_MAP_ADD -> {
                DialogFactory.createConfirmDialog(
                    context,
                    context.getString(R.string.title_path_broken),
                    context.getString(R.string.message_path_broken),
                    context.getString(R.string.button_yes),
                    context.getString(R.string.button_no),
                    { _ ->
                        dismissListener()
                        onResult?.invoke(true)
                    },
                    { _ ->
                        dismissListener()
                        onResult?.invoke(false)
                    },
                    R.drawable.img_path_broken
                )
            }
            // Uses the generic warning title with a reorder-specific message and image, and keeps
            // the same true/false mapping.
            PathBrokenType.SPOT_REORDER -> {
                DialogFactory.createConfirmDialog(
                    context,
                    context.getString(R.string.warning),
                    context.getString(R.string.message_reorder_path_broken),
                    context.getString(R.string.button_yes),
                    context.getString(R.string.button_no),
                    { _ ->
                        dismissListener()
                        onResult?.invoke(true)
                    },
                    { _ ->
                        dismissListener()
                        onResult?.invoke(false)
                    },
                    R.drawable.img_path_reorder
                )
            }
        }
    }

    @JvmStatic
    fun createMergePinDialog(
        context: Context,
        onResult: ((Boolean) -> Unit)?
    ): AlertDialog {
        // Unlike the other builders, this one has no dismissListener and builds the dialog from
        // three DialogAction objects passed with the spread operator instead of two click lambdas.
        return DialogFactory.createMessageDialog(
            context,
            context.getString(R.string.text_merge_pin_title),
            context.getString(R.string.text_merge_pin_message),
            null,
            1,
            null,
            *arrayOf(
                object : DialogFactory.DialogAction(1, context.getString(R.string.text_merge_ok)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        // The merge action reports true.
                        onResult?.invoke(true)
                        return true
                    }
                },
                object : DialogFactory.DialogAction(1, context.getString(R.string.text_merge_no)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        // The decline action reports false, which is different from cancelling.
                        onResult?.invoke(false)
                        return true
                    }
                },
                object : DialogFactory.DialogAction(0, context.getString(R.string.button_cancel)) {
                    // Cancel never calls onResult, so the caller gets no callback at all when the
                    // user backs out of this dialog.
                    override fun onActionClick(dialog: AlertDialog, extra: Any?) = true
                }
            )
        )
    }

    @JvmStatic
    fun createConnectToScooterDialog(
        context: Context,
        dismissListener: () -> Unit,
        onResult: ((Boolean) -> Unit)?
    ): AlertDialog {
        return DialogFactory.createConfirmDialog(
            context,
            context.getString(R.string.title_connect_to_scooter),
            context.getString(R.string.message_connect_to_scooter),
            context.getString(R.string.text_connect),
            context.getString(R.string.button_cancel),
            { _ ->
                dismissListener()
                onResult?.invoke(true)
            },
            { _ ->
                dismissListener()
                onResult?.invoke(false)
            }
        )
    }

    @JvmStatic
    fun createUpdateRouteDialog(
        context: Context,
        dismissListener: () -> Unit,
        confirmListener: (() -> Unit)?
    ): AlertDialog {
        // The negative button only runs dismissListener and has no result callback, so the caller
        // only hears back when the user confirms the update.
        return DialogFactory.createConfirmDialog(
            context,
            context.getString(R.string.title_update_route),
            context.getString(R.string.message_update_route),
            context.getString(R.string.button_update),
            context.getString(R.string.button_cancel),
            { _ ->
                confirmListener?.invoke()
                // In this dialog the order is reversed compared with the spot limit dialog:
                // confirmListener runs before dismissListener.
                dismissListener()
            },
            { _ ->
                dismissListener()
            }
        )
    }
}
