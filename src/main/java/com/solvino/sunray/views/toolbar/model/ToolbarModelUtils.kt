/*
 * Gathers the fixed toolbar setups used by different screens. Each setup is a companion-object
 * factory that fills a fresh ToolbarModel.Builder and returns its built model. Resource ids are
 * resolved against the given Context when build() runs, while strings passed in are used as given.
 */
package com.solvino.sunray.views.toolbar.model

import android.content.Context

import com.solvino.sunray.R

class ToolbarModelUtils {

    companion object {
        /**
         * The dashboard title goes on the left, and the single right icon is wired to the caller's
         * menu callback.
         */
        fun buildScooterToolbarModel(context: Context, menuClickedListener: () -> Unit) =
            ToolbarModel.Builder(context)
                .setLeftTitle(R.string.main_dash_board_default_title)
                .setRightIcon(R.drawable.more_bg)
                .setRightIconClickedListener(menuClickedListener)
                .build()

        /**
         * setRightIcon comes before setRightIcon2 because setRightIcon clears the second icon's
         * resource id; swapping them would drop riding_info from the model.
         */
        fun buildScooterV2ToolbarModel(
            context: Context,
            menuClickedListener: () -> Unit,
            menuClickedListener2: () -> Unit
        ) =
            ToolbarModel.Builder(context)
                .setLeftTitle(R.string.main_dash_board_default_title)
                .setRightIcon(R.drawable.more_bg)
                .setRightIconClickedListener(menuClickedListener)
                .setRightIcon2(R.drawable.riding_info)
                .setRightIcon2ClickedListener(menuClickedListener2)
                .build()

        @JvmStatic
        fun buildMainDashBoardToolbarModel(context: Context, title: String) =
            ToolbarModel.Builder(context)
                .setLeftTitle(title)
                .setRightIcon(R.drawable.more_bg)
                .build()

        /**
         * The left icon serves as the create button; setTitle does not clear the left icon, so
         * both appear in the model.
         */
        fun buildCreationToolbarModel(
            context: Context,
            createClickedListener: () -> Unit,
            searchClickedListener: () -> Unit
        ) = ToolbarModel.Builder(context)
            .setTitle(R.string.title_creations)
            .setLeftIcon(R.drawable.ic_new_creation)
            .setRightIcon(R.drawable.btn_search)
            .setRightIconClickedListener(searchClickedListener)
            .setLeftIconClickedListener(createClickedListener)
            .build()

        /**
         * Built the same way as the creations toolbar; only the title resource differs.
         */
        fun buildJourneyToolbarModel(
            context: Context,
            createClickedListener: () -> Unit,
            searchClickedListener: () -> Unit
        ) = ToolbarModel.Builder(context)
            .setTitle(R.string.title_journey)
            .setLeftIcon(R.drawable.ic_new_creation)
            .setRightIcon(R.drawable.btn_search)
            .setRightIconClickedListener(searchClickedListener)
            .setLeftIconClickedListener(createClickedListener)
            .build()

        /**
         * Puts the user name in the title as a literal string, with no icons or listeners.
         */
        fun buildProfileToolbarModel(
            context: Context,
            userName: String
        ) = ToolbarModel.Builder(context)
            .setTitle(userName)
            .build()

        /**
         * Carries only the title and the debug flag, which defaults to false when the caller omits
         * it.
         */
        fun buildSettingsToolbarModel(
            context: Context,
            showBluetoothDebugPage: Boolean = false
        ) = ToolbarModel.Builder(context)
            .setTitle(R.string.title_settings)
            .showBluetoothDebugPage(showBluetoothDebugPage)
            .build()
    }
}
