/*
 * Screen that shows help text about connection problems. It inflates its view binding and sets up
 * a toolbar with a back icon and a title. It then fills a text view with HTML built from string
 * resources. onCreate runs the toolbar setup and then the content setup after the base class's
 * onCreate.
 */
package com.solvino.sunray.main

import android.os.Bundle
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityConnectionProblemBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.extension.fromHtml

class ConnectionProblemActivity : BaseActivity<ActivityConnectionProblemBinding>() {


    override fun getLayout(): ActivityConnectionProblemBinding {
        return ActivityConnectionProblemBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initContent()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The action bar's own title is hidden, and the title text is shown in the layout's
        // tvBarTitle view instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.appBar.toolbar.apply {
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener {
                // The toolbar's back icon behaves like the system back action.
                onBackPressed()
            }
        }
        binding.appBar.tvBarTitle.setText(R.string.title_connection_problem)
    }

    private fun initContent() {
        // The format resource is filled with four arguments in order, two question-and-answer
        // pairs, each question followed by its answer.
        val html = getString(
            R.string.activity_connection_problem_content_format,
            getString(R.string.text_connect_problem1_question),
            getString(R.string.text_connect_problem1),
            getString(R.string.text_connect_problem2_question),
            getString(R.string.text_connect_problem2)
        )
        binding.tvContent.fromHtml(html)
    }

}
