/*
 * Builds the image grid view from a data binding, applies an ImageGridStyle created by the
 * component factory, and passes the binding to the base class. Callers then attach an adapter and
 * a click listener to the inner grid. Those calls only work after assemble, because the binding is
 * created there.
 */
package com.pelmeria.android.ui.imagegrid

import android.content.Context
import android.view.LayoutInflater
import android.widget.AdapterView

import com.pelmeria.android.common.widget.ImageGridViewAdapter
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.ifxshop.databinding.ImageGridBinding
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@ProductId
@Product(path = "commerce", productId = ImageGridUI::class)
class ImageGridUI : ComponentUIBase(), ComponentAssembly {

    /**
     * Set only in assemble, so applyStyle, setAdapter and setOnItemClickListener throw if called
     * before it.
     */
    private lateinit var binding: ImageGridBinding

    @Inject
    private lateinit var context: Context

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // this.context is the injected Android Context, because the assemble parameter named
        // context is an AssemblyContext that shadows it.
        binding = ImageGridBinding.inflate(LayoutInflater.from(this.context))
        applyStyle(factory.create(ImageGridStyle::class.java))
        setBinding(binding)
    }

    fun applyStyle(style: ImageGridStyle) {
        binding.style = style
        // Applies the new style values to the views now rather than on the next frame, so the grid
        // is sized before it is shown.
        binding.executePendingBindings()
    }

    fun setAdapter(adapter: ImageGridViewAdapter) {
        binding.imageGrid.adapter = adapter
        val paddingFromStyle = binding.imageGrid.verticalSpacing
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        // The listener goes to the inner grid view, not to the root view of the binding.
        binding.imageGrid.onItemClickListener = listener
    }
}
