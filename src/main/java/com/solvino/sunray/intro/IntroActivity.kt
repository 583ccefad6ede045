/*
 * Runs the intro slideshow, adding one slide per IntroPage in enum order. Skip and Done both
 * record that the intro was viewed, open PreAuthRoutingActivity and finish. Back opens the same
 * routing activity with an exit extra and does not record the intro as viewed.
 */
package com.solvino.sunray.intro

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.intro.page.IntroBaseFragment
import com.solvino.sunray.intro.page.IntroPage
import com.solvino.sunray.main.PreAuthRoutingActivity
import com.solvino.sunray.preference.AppSettings

import javax.inject.Inject

class IntroActivity : SolvinoAppIntro() {

    /**
     * Filled by inject() in onCreate; setIntroAsViewed depends on it.
     */
    @Inject lateinit var appSettings: AppSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before any slide exists.
        inject()

        for (page in IntroPage.values()) {
            addSlide(IntroBaseFragment.newInstance(page.layoutRes))
        }
    }

    override fun onBackPressed() {
        // Back passes true and the "intro_exit_app" extra, and the viewed flag stays unset.
        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(this, true).apply {
            putExtra("intro_exit_app", true)
        })
        finish()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        setIntroAsViewed()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        setIntroAsViewed()
    }

    private fun inject() {
        (applicationContext as SunrayApplication).getAppComponent().inject(this)
    }

    /**
     * The flag is saved before routing starts, so the routing activity can already read the intro
     * as viewed.
     */
    private fun setIntroAsViewed(){
        appSettings.setIntroPagesViewed(true)
        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(this))
        finish()
    }
}
