/*
 * A bottom-navigation tab that inflates its own layout into itself and exposes three properties
 * whose setters push their new value straight into the child views or the background. The init
 * block reads the XML attributes and assigns them through those same setters, so the binding must
 * already be inflated when init runs.
 */
package com.solvino.sunray.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import com.solvino.sunray.R
import com.solvino.sunray.databinding.LayoutBottomNavTabViewBinding

class BottomNavTabView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Declared before the properties and the init block so it is inflated first; every setter
     * below dereferences it, and init calls two of them.
     */
    private val binding =
        LayoutBottomNavTabViewBinding.inflate(LayoutInflater.from(context), this, true)

    var notifierVisible: Boolean = false
        set(notifierVisible) {
            field = notifierVisible
            // INVISIBLE rather than GONE keeps the notifier's space in the layout while it is
            // hidden.
            binding.notifierIcon.visibility = if (notifierVisible) View.VISIBLE else View.INVISIBLE
        }

    var tabIconResourceId = 0
        set(iconResourceId) {
            field = iconResourceId
            // Receives 0 from init when the XML supplies no icon attribute.
            binding.tabIcon.setImageResource(field)
        }

    var tabSelected = false
        set(selected) {
            field = selected
            val colorResourceId =
                if (selected) R.color.sunray_primary_red else R.color.sunray_transparent_black
            // Overwrites whatever background init took from the XML attribute, and deselecting
            // falls back to the transparent black colour rather than to that attribute. The
            // default false is never pushed through this setter, so the background stays the one
            // init chose until the first assignment.
            setBackgroundColor(ContextCompat.getColor(context, colorResourceId))
        }

    init {
        // Indices into R.styleable.BottomNavTabView: 0 notifier visibility, 1 background color, 2 icon
        context.obtainStyledAttributes(attrs, R.styleable.BottomNavTabView).use { styledAttrs ->
            val defaultColor = ContextCompat.getColor(context, R.color.sunray_transparent_black)
            setBackgroundColor(
                styledAttrs.getColor(R.styleable.BottomNavTabView_bnt_tab_background, defaultColor)
            )
            tabIconResourceId =
                styledAttrs.getResourceId(R.styleable.BottomNavTabView_bnt_tab_icon, 0)
            notifierVisible =
                styledAttrs.getBoolean(R.styleable.BottomNavTabView_bnt_notifier_visible, false)
        }
    }
}
