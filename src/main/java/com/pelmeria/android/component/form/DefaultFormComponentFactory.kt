/*
 * Maps each form field configuration to its matching input component. createFormComponent checks
 * the field's concrete type, obtains a fresh component from the injected ComponentFactory and
 * initialises it with that field. Field types not listed raise InvalidParameterException. The
 * event handler stored through setEventHandler is handed only to image components, and only when
 * they are created, so it has to be set before createFormComponent is called for image fields.
 */
package com.pelmeria.android.component.form

import com.pelmeria.android.component.form.configuration.BooleanFormField
import com.pelmeria.android.component.form.configuration.CountrySelectionFormField
import com.pelmeria.android.component.form.configuration.DateFormField
import com.pelmeria.android.component.form.configuration.FormField
import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.component.form.configuration.ListSelectionFormField
import com.pelmeria.android.component.form.configuration.MultiLineTextFormField
import com.pelmeria.android.component.form.configuration.SingleLineTextFormField
import com.pelmeria.android.component.form.input.BooleanFormComponent
import com.pelmeria.android.component.form.input.CountrySelectionFormComponent
import com.pelmeria.android.component.form.input.DateFormComponent
import com.pelmeria.android.component.form.input.FormComponent
import com.pelmeria.android.component.form.input.ImageFormComponent
import com.pelmeria.android.component.form.input.ListSelectionFormComponent
import com.pelmeria.android.component.form.input.MultiLineTextFormComponent
import com.pelmeria.android.component.form.input.SingleLineTextFormComponent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

import java.security.InvalidParameterException

@Product(productId = FormComponentFactory::class, path = "commerce")
class DefaultFormComponentFactory : FormComponentFactory {
    /**
     * Filled by the component factory's injection; every create method below depends on it, so
     * none of them can run before injection.
     */
    @Inject
    private lateinit var factory: ComponentFactory

    private var eventHandler: EventHandler? = null

    /**
     * The first matching is-check wins, so if one field type ever extends another, the subtype's
     * branch has to stay above the supertype's.
     */
    override fun createFormComponent(formField: FormField): FormComponent = when (formField) {
        is BooleanFormField -> createBooleanFormComponent(formField)
        is ListSelectionFormField -> createListSelectionFormComponent(formField)
        is SingleLineTextFormField -> createSingleLineTextFormComponent(formField)
        is MultiLineTextFormField -> createMultiLineTextFormComponent(formField)
        is ImageFormField -> createImageFormComponent(formField)
        is CountrySelectionFormField -> createCountrySelectionFormComponent(formField)
        is DateFormField -> createDateFormComponent(formField)
        else -> throw InvalidParameterException("Unknown form field. No matching form component is defined.")
    }

    override fun setEventHandler(eventHandler: EventHandler?) {
        // Only stored here; components created earlier keep the handler they were given, so a
        // later call affects only image components created afterwards.
        this.eventHandler = eventHandler
    }

    private fun createCountrySelectionFormComponent(formField: CountrySelectionFormField): FormComponent {
        // Each create method follows this pattern: a new instance from the factory, then init with
        // the field, before it is returned.
        return factory.create(CountrySelectionFormComponent::class.java).apply {
            init(formField)
        }
    }

    private fun createDateFormComponent(formField: DateFormField): FormComponent {
        return factory.create(DateFormComponent::class.java).apply {
            init(formField)
        }
    }

    /**
     * Returns the concrete type, which still satisfies FormComponent where the when expression
     * uses it.
     */
    private fun createBooleanFormComponent(formField: BooleanFormField): BooleanFormComponent {
        return factory.create(BooleanFormComponent::class.java).apply {
            init(formField)
        }

    }

    private fun createListSelectionFormComponent(formField: ListSelectionFormField): FormComponent {
        return factory.create(ListSelectionFormComponent::class.java).apply {
            init(formField)
        }
    }

    private fun createSingleLineTextFormComponent(formField: SingleLineTextFormField): SingleLineTextFormComponent {
        return factory.create(SingleLineTextFormComponent::class.java).apply {
            init(formField)
        }
    }

    private fun createMultiLineTextFormComponent(formField: MultiLineTextFormField): MultiLineTextFormComponent {
        return factory.create(MultiLineTextFormComponent::class.java).apply {
            init(formField)
        }
    }

    private fun createImageFormComponent(formField: ImageFormField): ImageFormComponent {
        return factory.create(ImageFormComponent::class.java).apply {
            // The handler is set before init, so it is already in place while init runs; a null
            // handler is passed on as null.
            setEventHandler(eventHandler)
            init(formField)
        }
    }

}
