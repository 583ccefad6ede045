/*
 * Runs a settings screen that shows the signed-in user's profile header above a grouped list of
 * settings rows. onCreate wires things in a fixed order: the view model first, then the adapter,
 * the list and finally the LiveData observers. The view model's settings list replaces the
 * adapter's items and splits them into sections by group. Its profile data fills the header, and a
 * successful logout sends the user to the pre-auth routing screen. Tapping the header opens
 * account settings, and an OK result from it reloads the profile.
 */
package com.solvino.sunray.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.solvino.sunray.R
import com.solvino.sunray.databinding.FragmentMainSettingsBinding
import com.solvino.sunray.main.PreAuthRoutingActivity
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.settings.accounts.AccountSettingsActivity
import com.solvino.sunray.ui.settings.binder.SettingsLabelIconBinder
import com.solvino.sunray.ui.settings.binder.SettingsTextOnlyBinder
import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.base.TextOnlySettings
import com.solvino.sunray.ui.settings.model.item.MainSetting
import com.solvino.sunray.utils.SimpleDraweeViewUtils
import com.solvino.sunray.widgets.MainSettingsItemDecoration
import com.solvino.sunray.widgets.StickySectionItemDecoration
import me.drakeet.multitype.MultiTypeAdapter
import timber.log.Timber

/**
 * The activity is also the section callback handed to the list decoration, so the decoration asks
 * isSection which rows start a group.
 */
class MainSettingsActivity : BaseActivity<FragmentMainSettingsBinding>(),
    StickySectionItemDecoration.SectionCallback {
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    override lateinit var viewModel: BaseSettingsViewModel

    // Reloads the profile after returning from the account settings screen with a result.
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.retrieveProfileInfo()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: viewModel and multiTypeAdapter are lateinit, so observeLiveData needs
        // initViewModel first, and initRecyclerView needs initMultiTypeAdapter first, or the
        // property access throws.
        initViewModel()
        initToolbar()
        initMultiTypeAdapter()
        initRecyclerView()
        observeLiveData()
        setUpOnClickListener()
    }

    override fun getLayout(): FragmentMainSettingsBinding {
        return FragmentMainSettingsBinding.inflate(layoutInflater)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the settings list is requested again
        // each time, not only on creation.
        viewModel.requestReloadSettings()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.appBar.toolbar.apply {
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener { onBackPressed() }
        }
        binding.appBar.tvBarTitle.text = getString(R.string.title_settings)
    }

    // A new section starts at the first item and wherever the setting group changes.
    override fun isSection(position: Int): Boolean {
        if (position == 0) return true
        // Position 0 is handled above, so this guard leaves only indexes that have a previous
        // item. Out-of-range positions are not section starts.
        if (position < 1 || position >= multiTypeAdapter.items.size) return false
        val nextSettings = multiTypeAdapter.items[position]
        val currentSettings = multiTypeAdapter.items[position - 1]
        // With groups A, A, B, position 1 gives false and position 2 gives true. If either item is
        // not a BaseSettings, no section starts there.
        return nextSettings is BaseSettings && currentSettings is BaseSettings && nextSettings.settingGroup != currentSettings.settingGroup
    }

    override fun getItem(position: Int): Any? = null

    private fun initViewModel() {
        // The factory receives every MainSetting constant as a list, which is what the view model
        // turns into rows.
        viewModel = getViewModel(this, BaseSettingsViewModel::class.java, BaseSettingsViewModel.BaseSettingViewModelFactory(MainSetting.values().asList()))
        // The profile is fetched once here. After that it is fetched again only when account
        // settings returns RESULT_OK.
        viewModel.retrieveProfileInfo()
    }

    private fun setUpOnClickListener() {
        binding.userProfileLayout.setOnClickListener {
            resultLauncher.launch(Intent(this, AccountSettingsActivity::class.java))
        }

        binding.logoutBtn.setOnClickListener {
            viewModel.logout()
        }
    }

    override fun getItemId(position: Int): String? = null

    private fun initRecyclerView() {
        multiTypeAdapter.setHasStableIds(true)
        binding.rvSettings.adapter = multiTypeAdapter
        binding.rvSettings.setHasFixedSize(true)
        binding.rvSettings.layoutManager = LinearLayoutManager(baseContext)
        // The activity is passed as the callback so the decoration can query section boundaries.
        // The spacing comes from a dimension resource in pixels.
        val decoration = MainSettingsItemDecoration(
            resources.getDimensionPixelSize(R.dimen.item_decoration_main_settings),
            false, this
        )
        binding.rvSettings.addItemDecoration(decoration)
    }

    private fun initMultiTypeAdapter() {
        multiTypeAdapter = MultiTypeAdapter().apply {
            register(IconSettings::class.java, SettingsLabelIconBinder())
            register(TextOnlySettings::class.java, SettingsTextOnlyBinder())
        }
    }

    private fun observeLiveData() {
        viewModel.settings.observe(this) {
            // Each emission replaces the whole list and redraws every row. No diffing is done.
            multiTypeAdapter.items = it
            multiTypeAdapter.notifyDataSetChanged()
        }
        viewModel.userProfile.observe(this) {
            setUsersProfile(it)
        }

        viewModel.logOutSuccess.observe(this) {
            // Only a true value navigates away, and false emissions are ignored.
            if (it) {
                startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(this, true, true))
                // Finishing removes the settings screen, so Back from the pre-auth screen does not
                // return here.
                finish()
            }
        }
    }

    private fun displayProfileImage(profileImage: Image) {
        binding.profileImage.controller =
            SimpleDraweeViewUtils.getDraweeController(
                binding.profileImage,
                profileImage.thumbnailUri
            )
        // The placeholder goes on the existing hierarchy when there is one. Otherwise a new
        // hierarchy is built with it.
        if (binding.profileImage.hasHierarchy()) {
            binding.profileImage.hierarchy.setPlaceholderImage(R.drawable.ic_profile_placeholder)
        } else {
            binding.profileImage.hierarchy = GenericDraweeHierarchyBuilder.newInstance(
                resources
            ).setPlaceholderImage(R.drawable.ic_profile_placeholder).build()
        }
    }

    private fun setUsersProfile(user: User) {
        Timber.tag("jordan").e("url:" + user.avatarImage)
        val profileImage = user.avatarImage
        // A null avatar skips the image update, so whatever the view already shows stays in place.
        profileImage?.let { displayProfileImage(it) }

        binding.userNameTx.text = user.name
        binding.userAccountTx.text = user.email
    }
}
