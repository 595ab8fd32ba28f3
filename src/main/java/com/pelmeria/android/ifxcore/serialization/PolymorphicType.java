package com.pelmeria.android.ifxcore.serialization;

/**
 * Role of a class in a polymorphic hierarchy; base and child are written with a leading type
 * byte.
 */
enum PolymorphicType {
    /**
     * Written without a leading type byte, unlike the other two.
     */
    NOT_POLYMORPHIC,
    POLYMORPHIC_BASE,
    POLYMORPHIC_CHILD
}
