/*
 * An image input field for a form. assemble creates an ImageFormUI and forwards its image-count
 * changes to the listener. init copies the name, description, count limits and quality onto the
 * UI. The eventHandler setter writes to imageForm, so it must be assigned after assemble.
 * Completeness checks the image count against the limits only when the field is mandatory.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.component.form.result.ImageFormFieldValue
import com.pelmeria.android.component.form.ui.image.ImageFormUI
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = ImageFormComponent::class)
class DefaultImageFormComponent : ImageFormComponent, ComponentAssembly {

    private lateinit var formField: ImageFormField
    private lateinit var imageForm: ImageFormUI
    private var listener: FormComponentListener? = null
    /**
     * Assigning this before assemble throws, because imageForm is lateinit.
     */
    override var eventHandler: EventHandler? = null
        set(value) {
            field = value
            imageForm.eventHandler = eventHandler
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        imageForm = factory.create(ImageFormUI::class.java).apply {
            // The listener is read when the callback fires, so a listener set after assembly is
            // still notified.
            onImageCountChanged = { listener?.onFormValueChanges(this@DefaultImageFormComponent) }
        }
    }

    override fun init(formField: ImageFormField) {
        this.formField = formField
        imageForm.setName(if (formField.mandatory) formField.name + "*" else formField.name)
        imageForm.setDescription(formField.userInfo)
        imageForm.maxCount = formField.maxCount
        imageForm.imageQuality = formField.imageQuality
    }

    override fun getComponent(): ComponentUI = imageForm
    override fun getFieldId(): Ident = formField.id

    /**
     * Always returns a value, even when no images are present.
     */
    override fun getValue(): FormFieldValue = ImageFormFieldValue(formField.id, imageForm.images)

    override fun setListener(listener: FormComponentListener?) {
        this.listener = listener
    }

    override fun setValue(formFieldValue: FormFieldValue) {
        when (formFieldValue) {
            is ImageFormFieldValue -> imageForm.images = formFieldValue.getImages()
        }
    }

    /**
     * A missing minCount becomes 0 and a missing maxCount becomes Int.MAX_VALUE. For example, a
     * mandatory field with min 1 and max 3 holding 0 images returns false, while a non-mandatory
     * field always returns true.
     */
    override fun isInputComplete(): Boolean {
            val countResults = imageForm.images.size
            val minCount = formField.minCount ?: 0
            val maxCount = formField.maxCount ?: Int.MAX_VALUE
            if (formField.mandatory and ((minCount > countResults) or (maxCount < countResults))) return false
            return true
        }
}
