/*
 * Holds an ordered list of labelled recovery entries and serializes it into defaults as a size
 * count plus one indexed key per entry. Entries are appended at the end, and RestartRecovery runs
 * and removes them from the end, so the entry added last runs first.
 */
package com.pelmeria.android.appstart.recovery

import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

private const val SIZE_KEY = "RecoveryHandlerChain.size"
private const val ENTRY_KEY_BASE = "RecoveryHandlerChain.entry_"

class RecoveryHandlerChain: IFXDefaultsSerializable {
    private var chain  = mutableListOf<RecoveryHandlerEntry>()

    fun addEntry(entry: RecoveryHandlerEntry) {
        // Duplicates are detected with RecoveryHandlerEntry.equals, which compares both label and
        // handler.
        IfxAssert.debugAssertFalse(chain.contains(entry), "Entry already added $entry")
        chain.add(entry)
    }

    fun hasEntry(label: String): Boolean {
        return chain.any { it.label == label }
    }

    fun removeEntry(entry: RecoveryHandlerEntry) {
        chain.remove(entry)
    }

    fun removeEntry(label: String) {
        // Only the first entry with this label is removed; any later entry that shares the label
        // stays.
        chain.firstOrNull { it.label == label }?.also {
            chain.remove(it)
        }
    }

    fun isEmpty(): Boolean {
        return chain.isEmpty()
    }

    fun lastEntry(): RecoveryHandlerEntry {
        // Throws on an empty chain, so callers check isEmpty first.
        return chain.last()
    }

    override fun read(reader: IFXDefaultsReader) {
        val chainSize = reader.getInt(SIZE_KEY, 0)
        val tmpChain = mutableListOf<RecoveryHandlerEntry>()
        for (i in 0 until chainSize) {
            val entry = reader.getObject(entryKey(i)) as RecoveryHandlerEntry?
            entry?.also {
                tmpChain.add(it)
            }
        }
        // The list is replaced only after every entry is read, so an exception during the read
        // leaves the previous contents in place.
        chain = tmpChain
    }

    override fun write(writer: IFXDefaultsWriter) {
        writer.putInt(SIZE_KEY, chain.size)
        chain.forEachIndexed { index, recoveryHandlerEntry ->
            writer.putObject(entryKey(index), recoveryHandlerEntry)
        }
    }

    private fun entryKey(index: Int): String {
        // For example, index 2 gives "RecoveryHandlerChain.entry_2".
        return "${ENTRY_KEY_BASE}$index"
    }
}
