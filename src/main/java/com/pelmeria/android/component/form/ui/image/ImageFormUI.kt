/*
 * Builds an image-picking form section: a title row with an add button, a grid of the chosen
 * images and a description line below. All image state lives in one ImageGridModel, which the
 * lazily built ImageSelector (behind the add button) and the grid adapter both work on. The
 * adapter calls back into onImageCountChanged, which runs the caller's hook and enables the add
 * button only while the model can take more images. Tapping a grid cell sends an OpenImagesEvent
 * through the optional eventHandler. assemble must run before applyStyle, setDescription or
 * setName, because those use the lateinit views it creates.
 */
package com.pelmeria.android.component.form.ui.image

import android.content.Context
import android.view.View
import android.widget.AdapterView

import com.pelmeria.android.common.widget.ImageGridViewAdapter
import com.pelmeria.android.component.catalog.event.OpenImagesEvent
import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.resources.image.Image
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.imagegrid.ImageGridUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.android.util.ContextUtil
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = ImageFormUI::class) @ProductId class ImageFormUI : ComponentUIBase(), ComponentAssembly, AdapterView.OnItemClickListener, ImageGridViewAdapter.ImageCountListener {
    @Inject private lateinit var context: Context
    private lateinit var titleUI: TextUI
    private lateinit var addButtonUI: TextUI
    private lateinit var descriptionUI: TextUI
    private lateinit var imageGridUI: ImageGridUI
    private lateinit var imageGridAdapter: ImageGridViewAdapter
    private lateinit var titleContainerUI: LinearLayoutUI
    private lateinit var containerUI: LinearLayoutUI
    /**
     * The single store of images; the property setters below forward to it, so the selector and
     * adapter see the same values.
     */
    private val imageGridModel: ImageGridModel = ImageGridModel()
    var imageQuality: ImageFormField.ImageQuality = ImageFormField.ImageQuality.MEDIUM
        set(quality) {
            field = quality
            imageGridModel.imageQuality = quality
        }
    /**
     * Null means no limit, since the model's canAddMoreImages then always returns true.
     */
    var maxCount: Int?=null
        set( maxCount) {
            field = maxCount
            imageGridModel.maxCount = maxCount
        }
    /**
     * Reads return the model's list, not the value last assigned. Assigning copies into a new
     * mutable list, and the model then writes every image to a temporary JPEG.
     */
    var images: List<Image> = emptyList()
        get() = imageGridModel.images
        set(value) {
            field = value
            imageGridModel.images = value.toMutableList()
        }
    var onImageCountChanged: () -> Unit={}
    var eventHandler : EventHandler?=null
    /**
     * Lazy, so the injected context is only read when the selector is first used, which happens
     * inside assemble.
     */
    private val imageSelector: ImageSelector by lazy{ ImageSelector(ContextUtil.getActivityBase(context)!!, imageGridModel) }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext){
        containerUI = factory.create(LinearLayoutUI::class.java)

        titleContainerUI = factory.create(LinearLayoutUI::class.java)
        containerUI.addElement(titleContainerUI)

        titleUI = factory.create(TextUI::class.java)
        titleContainerUI.addElement(titleUI)

        addButtonUI= factory.create(TextUI::class.java)
        addButtonUI.setText(R.string.add)
        addButtonUI.root.setOnClickListener(imageSelector)
        titleContainerUI.addElement(addButtonUI)

        // Uses the injected Android context; the assemble parameter of the same name is the
        // AssemblyContext.
        imageGridAdapter = ImageGridViewAdapter(this.context, imageGridModel)
        imageGridAdapter.setImageCountListener(this)
        imageGridUI = factory.create(ImageGridUI::class.java)
        imageGridUI.setAdapter(imageGridAdapter)
        imageGridUI.setOnItemClickListener(this)
        containerUI.addElement(imageGridUI)

        descriptionUI = factory.create(TextUI::class.java)
        containerUI.addElement(descriptionUI)

        // Must come after all child views exist, since styling touches each of them.
        applyStyle(factory.create(ImageFormStyle::class.java))

        setRoot(containerUI.root)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Paths come from the model's insertion-ordered map, so position matches list order: with
        // images [a, b], tapping position 1 opens b's path.
        val event = OpenImagesEvent(imageGridModel.imagePaths, 1, position)
        eventHandler?.handleEvent(event)
    }

    override fun onImageCountChanged(count: Int) {
        onImageCountChanged.invoke()
        // With maxCount 3 and three images, the button is disabled until one is removed.
        addButtonUI.root.isEnabled = imageGridModel.canAddMoreImages()
    }

    fun applyStyle(style: ImageFormStyle) {
        containerUI.applyStyle(style.containerStyle)
        titleContainerUI.applyStyle(style.titleContainerStyle)
        titleUI.applyStyle(style.titleStyle)
        addButtonUI.applyStyle(style.addButtonStyle)
        imageGridAdapter.setImageDim(style.imageSizePx)
        descriptionUI.applyStyle(style.descriptionStyle)
    }


    fun setDescription(text: CharSequence?) {
        descriptionUI.setText(text)
        // Null or empty text hides the line entirely. The resId overload below leaves visibility
        // unchanged.
        descriptionUI.setVisibility(if (text == null || text.length == 0) View.GONE else View.VISIBLE)
    }


    fun setDescription(resId: Int) {
        descriptionUI.setText(resId)
    }

    fun setName(text: CharSequence) {
        titleUI.setText(text)
    }

    fun setName(resId: Int) {
        titleUI.setText(resId)
    }
}
