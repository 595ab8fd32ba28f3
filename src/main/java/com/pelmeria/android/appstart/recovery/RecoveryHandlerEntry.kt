/*
 * Pairs a label with a recovery handler and serializes both into defaults. A handler that
 * implements IFXDefaultsSerializable is written as a nested object carrying its state. Any other
 * handler is stored only as its class name and rebuilt empty on read. A boolean flag written next
 * to the handler tells read which of the two forms follows.
 */
package com.pelmeria.android.appstart.recovery

import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

private const val LABEL_KEY = "RecoveryHandlerEntry.label"
private const val IS_HANDLER_SERIALIZABLE_KEY = "RecoveryHandlerEntry.isHandlerSerializable"
private const val HANDLER_KEY = "RecoveryHandlerEntry.handler"

/**
 * The no-arg constructor leaves label and handler unset until read fills them; reading either
 * property before that throws UninitializedPropertyAccessException.
 */
class RecoveryHandlerEntry(): IFXDefaultsSerializable {
    lateinit var label: String
        private set
    lateinit var handler: RecoveryHandler
        private set

    constructor(label: String, handler: RecoveryHandler): this() {
        this.label = label
        this.handler = handler
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The class must match exactly, so an instance of a subclass never equals this one.
        if (javaClass != other?.javaClass) return false

        other as RecoveryHandlerEntry

        if (label != other.label) return false
        // Handler equality uses the handler's own equals, which is identity unless the handler
        // class overrides it.
        if (handler != other.handler) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + handler.hashCode()
        return result
    }

    override fun read(reader: IFXDefaultsReader) {
        label = reader.getString(LABEL_KEY)!!
        if (reader.getBoolean(IS_HANDLER_SERIALIZABLE_KEY, false)) {
            // The double bang throws when the flag says serializable but no object is stored under
            // the handler key.
            handler = reader.getObject<IFXDefaultsSerializable>(HANDLER_KEY)!! as RecoveryHandler
        } else {
            // Non-serializable handlers are recreated from their class name via the no-arg constructor
            val handlerClass = reader.getString(HANDLER_KEY)!!
            // Class.forName and newInstance throw if the class is absent or cannot be
            // instantiated; RestartRecovery's loader catches this.
            handler = Class.forName(handlerClass).newInstance() as RecoveryHandler
        }
    }

    override fun write(writer: IFXDefaultsWriter) {
        writer.putString(LABEL_KEY, label)
        // Copying to a local lets the is check smart-cast the value, which a var property cannot
        // be.
        val handler = this.handler
        if (handler is IFXDefaultsSerializable) {
            writer.putBoolean(IS_HANDLER_SERIALIZABLE_KEY, true)
            writer.putObject(HANDLER_KEY, handler)
        } else {
            writer.putBoolean(IS_HANDLER_SERIALIZABLE_KEY, false)
            writer.putString(HANDLER_KEY, handler::class.java.name)
        }
    }
}
