/*
 * Contract for an image input form component that exposes an event handler and is initialised from
 * an ImageFormField.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ImageFormComponent : FormComponent {
    var eventHandler: EventHandler?
    fun init(formField: ImageFormField)
}
