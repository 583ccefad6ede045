/*
 * Displays the activity_smart_control_connected layout and nothing else; no views are bound and no
 * result is set.
 */
package com.solvino.sunray.ui.pairing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvino.sunray.R

class SmartControlConnectedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_control_connected)
    }
}
