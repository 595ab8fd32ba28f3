/*
 * Marks handlers whose state is saved with the chain, rather than rebuilt empty from their class
 * name.
 */
package com.pelmeria.android.appstart.recovery

import com.pelmeria.utils.defaults.IFXDefaultsSerializable

interface SerializableRecoveryHandler: RecoveryHandler, IFXDefaultsSerializable
