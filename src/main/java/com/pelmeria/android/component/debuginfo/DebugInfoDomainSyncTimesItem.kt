/*
 * Displays a KeyValuesCellItemModel as a vertical stack of TextUI elements inside one
 * LinearLayoutUI: an optional title, then a key line and a value line for each pair. setModel
 * rebuilds the container from scratch on every call. applyStyle stores the current style and
 * restyles the title, the container and any entries already present. The entries list holds the
 * key and value TextUIs of the current model, so that later style changes reach them. assemble
 * must run first, since it creates the title, the container and a default
 * DebugInfoDomainSyncTimesStyle.
 */
package com.pelmeria.android.component.debuginfo

import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItem
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle
import com.pelmeria.android.resources.page.KeyValuePair
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import java.util.ArrayList

/**
 * Debug Info list item.
 *
 * Displays key-value elements as tuples on multiple lines one under another.
 *
 * Behavior is implemented with LinearLayout containing [TextUI] elements.
 *
 * @see DebugInfoDomainSyncTimesStyle
 */
@Product(path = "commerce", productId = DebugInfoDomainSyncTimesItem::class)
open class DebugInfoDomainSyncTimesItem : KeyValuesCellItem, ComponentAssembly {

    /**
     * Injected factory used by createElement for the per-pair TextUIs; the factory passed to
     * assemble is used only during assembly.
     */
    @Inject
    private lateinit var factory: ComponentFactory
    private lateinit var title: TextUI
    /**
     * Holds the last applied title visibility, so updateTitleVisibility runs only when it changes;
     * it starts as false.
     */
    private var isTitleVisible: Boolean = false
    private lateinit var container: LinearLayoutUI
    private lateinit var style: KeyValuesCellItemStyle
    private val entries = ArrayList<Pair<TextUI, TextUI>>()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        title = factory.create(TextUI::class.java)
        container = factory.create(LinearLayoutUI::class.java)
        applyStyle(factory.create(DebugInfoDomainSyncTimesStyle::class.java))
    }

    override fun getView(): View {
        return container.root
    }

    override fun setModel(model: KeyValuesCellItemModel) {
        // An empty or null title hides the title; for example, a model titled "" shows only its
        // key and value lines.
        val titleVisible: Boolean = !TextUtils.isEmpty(model.title)
        // Clearing both the views and the entries first keeps them in step, so a second setModel
        // does not append to the previous rows.
        container.removeAllElements()
        entries.clear()

        if (isTitleVisible != titleVisible) {
            isTitleVisible = titleVisible
            updateTitleVisibility()
        }
        if (isTitleVisible) {
            addTitleToContainer()
        }
        title.setText(model.title)

        // When the model has a style, it replaces the current one before the pairs are added, so
        // new entries pick up its key and value styles in createEntry.
        val itemStyle: KeyValuesCellItemStyle? = model.itemStyle
        if (null != itemStyle) {
            applyStyle(itemStyle)
        }
        val keyValuePairs: List<KeyValuePair>? = model.keyValuePairs
        if (null != keyValuePairs) {
            addKeyValuePairs(keyValuePairs)
        }
    }

    protected open fun addTitleToContainer() {
        container.addElement(title)
    }

    protected open fun applyStyle(style: KeyValuesCellItemStyle) {
        this.style = style
        container.applyStyle(style.containerStyle)
        title.applyStyle(style.titleStyle)
        updateKeyValuesStyles()
    }

    protected open fun updateTitleVisibility() {
        title.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
    }

    protected open fun addKeyValuePairs(keyValuePairs: List<KeyValuePair>) {
        for (pair in keyValuePairs) {
            val entry = createEntry()
            entries.add(entry)
            entry.first.setText(pair.key)
            entry.second.root.tag = pair.value // We keep original text in tag.
            entry.second.setText(pair.value)
        }
    }

    /**
     * Adds the key and then the value to the container, so each value sits directly below its key;
     * for example, two pairs give key1, value1, key2, value2 after the optional title.
     */
    protected open fun createEntry(): Pair<TextUI, TextUI> {
        val keyUI = createElement()
        val valueUI = createElement()
        container.addElement(keyUI)
        keyUI.applyStyle(style.keyStyle)
        container.addElement(valueUI)
        valueUI.applyStyle(style.valueStyle)
        return Pair.create(keyUI, valueUI)
    }

    protected open fun createElement(): TextUI {
        return factory.create(TextUI::class.java)
    }

    protected open fun updateKeyValuesStyles() {
        val keyStyle: TextStyle = style.keyStyle
        val valueStyle: TextStyle = style.valueStyle
        for (pair in entries) {
            pair.first.applyStyle(keyStyle)
            pair.second.applyStyle(valueStyle)
        }
    }
}
