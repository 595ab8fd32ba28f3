/*
 * Text label component that inflates a data-bound TextView and shrinks its text to fit between the
 * style's size bounds. assemble must run first, because it creates the binding and the style.
 * Every text or style change re-runs enableAutoTextSizingIfNecessary. For match_parent or
 * wrap_content heights, it waits for one layout, clamps the measured height into the style and
 * re-applies it. Otherwise it sets up uniform auto-sizing at once. Either way, maxLines is then
 * limited to the lines that fit, just before the next draw.
 */
package com.pelmeria.android.ui.text

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.ifxshop.databinding.TextUiBinding
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import kotlin.math.max
import kotlin.math.min

@Product(path = "commerce", productId = AutoSizeTextUI::class)
class DefaultAutoSizeTextUI : ComponentUIBase(), AutoSizeTextUI, ComponentAssembly {
    /**
     * binding and style are assigned in assemble, and any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TextUiBinding
    @Inject
    private lateinit var context: Context
    private lateinit var style: AutoSizeTextStyle

    /**
     * Reads and writes the bound TextView itself, and each write re-evaluates auto-sizing.
     */
    override var text: String?
        get() = binding.textLabel.text?.toString()
        set(value) {
            binding.textLabel.text = value
            enableAutoTextSizingIfNecessary()
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // Inflates with the injected context field, because the AssemblyContext parameter shadows
        // its name.
        binding = TextUiBinding.inflate(LayoutInflater.from(this.context))
        setBinding(binding)
        style = factory.create(AutoSizeTextStyle::class.java)
        applyStyle(style)
    }

    override fun setText(resId: Int) {
        binding.textLabel.setText(resId)
        enableAutoTextSizingIfNecessary()
    }

    /**
     * The style is stored before sizing, so enableAutoTextSizingIfNecessary reads the new bounds.
     * With null or empty text, sizing is skipped but the binding is still updated.
     */
    override fun applyStyle(style: AutoSizeTextStyle) {
        this.style = style
        enableAutoTextSizingIfNecessary()

        binding.style = style

        if (root.parent != null) {
            // View is already set up and valid
            binding.executePendingBindings()
        } else {
            // View is not yet set up
            binding.invalidateAll()
        }
    }

    private fun enableAutoTextSizingIfNecessary() {
        // Without text nothing is sized, and the next text assignment triggers the check again.
        if (text.isNullOrEmpty()) return
        // -1 and -2 stand for match_parent and wrap_content; the real height is only known after layout
        if (style.height == -1f || style.height == -2f) {
            binding.root.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on its first callback, so each registration reacts to exactly one
                    // layout.
                    binding.root.removeOnLayoutChangeListener(this)
                    // The pixel height goes through StyleUtil.pixelToDp and is then clamped. For
                    // example, a result of 100 with minHeight 40 and maxHeight 80 becomes 80, and
                    // a result of 20 becomes 40.
                    val newHeight =
                        max(style.minHeight, min(StyleUtil.pixelToDp(v.height.toFloat()), style.maxHeight))
                    style.height = newHeight
                    // Re-applying rebinds the layout with the concrete height and runs this method
                    // again with that height.
                    applyStyle(style)
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        binding.textLabel,
                        style.minTextSize,
                        style.maxTextSize,
                        style.granularity,
                        TypedValue.COMPLEX_UNIT_DIP
                    )
                    setMaxLinesForEllipsizing(binding.textLabel)
                }
            })
        } else {
            // A fixed height is already known, so auto-sizing is configured immediately, with
            // sizes in dp.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.textLabel,
                style.minTextSize,
                style.maxTextSize,
                style.granularity,
                TypedValue.COMPLEX_UNIT_DIP
            )
            setMaxLinesForEllipsizing(binding.textLabel)
        }
    }

    fun setMaxLinesForEllipsizing(textView: TextView) {
        // Removed on its first pass, so maxLines is computed once before the next draw after each
        // call.
        textView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                textView.viewTreeObserver.removeOnPreDrawListener(this)
                // Integer division rounds down to whole lines. For example, a measured height of
                // 130 px, padding of 5 and 5, and a 40 px line height give 3 lines.
                textView.maxLines =
                    (textView.measuredHeight - textView.paddingTop - textView.paddingBottom) / textView.lineHeight
                // Returning true lets the pending draw go ahead with the new maxLines.
                return true
            }
        })
    }
}
