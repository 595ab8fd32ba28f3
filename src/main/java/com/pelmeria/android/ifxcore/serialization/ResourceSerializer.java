/*
 * Reflection-based serializers write annotated resource objects field by field through a
 * ResourceWriter and read them back through a ResourceReader. Building a serializer scans the
 * class into per-implementation descriptors. A polymorphic base gets one descriptor per registered
 * subclass. Each descriptor lists the fields in wire order with the nested serializers they need,
 * and those come from a static cache shared by every instance, which registerSubClass also
 * consults. serializeInstance and createInstance/deserializeInstance walk the same descriptor in
 * the same order, so both ends must be built from identical classes and field configuration. A
 * polymorphic resource puts a subtype byte before its data, and a versioned class puts an int
 * version that must match on read.
 */
package com.pelmeria.android.ifxcore.serialization;

import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.FieldConfiguration;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.Serializable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.annotations.SerializableFieldProxy;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceSerializer implements ObjectSerializer {
    /**
     * Set to true to log each field's name, type code and optional flag while reading or writing,
     * plus array sizes and element indexes on read.
     */
    private static final boolean DEBUG = false;

    /**
     * Static, so an override registered here affects every serializer built afterwards, both for
     * subclass registration and for nested field types.
     */
    private static final OverrideClassRegistry _overrideClassRegistry = new OverrideClassRegistry();
    /**
     * Static registry that readClass merges with the class list of a polymorphic base's
     * annotation.
     */
    private static final MultiTypeSubclassRegistry _multiTypeSubclassRegistry = new MultiTypeSubclassRegistry();
    /**
     * Maps a nested field type to its serializer so each type is parsed once and shared by every
     * instance. getOrCreateResourceSerializer fills it, and registerSubClass looks up a
     * superclass's serializer in it.
     */
    private static HashMap<Class<?>, ObjectSerializer> _resourcesCache = new HashMap<>();

    /**
     * Set by readClass. It decides whether a subtype byte is written before the data, and whether
     * createInstance uses that byte to pick a descriptor or discards it.
     */
    private PolymorphicType _polymorphic;

    /**
     * ArrayList of ResourceImplDescriptors, indexed by subtype id.
     * A polymorphic base holds one descriptor per registered subclass; otherwise it holds
     * the descriptor of the class itself.
     **/
    private ArrayList<ResourceImplDescriptor> _implDescriptors;

    /**
     * The class this serializer was built for; for a polymorphic base it is the base, not the
     * subclass actually written.
     */
    private Class<?> _clazz;

    /**
     * When true, every read and write is handed to the object's own methods, bypassing
     * descriptors, version and listener callbacks.
     */
    private boolean _implementsSerializable;

    /**
     * Parses the class's annotated fields at once, so configuration errors surface here. A
     * serializer made this way is not put into the shared cache.
     */
    public ResourceSerializer(Class<?> clazz, FieldConfiguration fieldConfig) throws ConfigurationException {
        this(clazz, fieldConfig, true);
    }

    /**
     * readClass=false lets getOrCreateResourceSerializer cache the instance before its fields are
     * parsed.
     */
    private ResourceSerializer(Class<?> clazz, FieldConfiguration fieldConfig, boolean readClass) throws ConfigurationException {
        _clazz = clazz;

        if (SerializableResource.class.isAssignableFrom(clazz)) {
            _implementsSerializable = true;
        }

        if (readClass) {
            readClass(clazz, fieldConfig);
        }
    }

    public static MultiTypeSubclassRegistry getSubTypesRegistry() {
        return _multiTypeSubclassRegistry;
    }

    public static OverrideClassRegistry getOverrideClassRegistry() {
        return _overrideClassRegistry;
    }

    /* package */
    static void registerSubClass(Class<?> clazz, FieldConfiguration fieldConfig) throws ConfigurationException {
        // Adds a subclass to the serializer cached for its direct superclass, which must be a
        // ResourceSerializer. A superclass serializer built only through the public constructor is
        // not in the cache and triggers the not-registered error.
        Class<?> superclass = clazz.getSuperclass();
        if (superclass == null) {
            throw new ConfigurationException("Cannot register class '" + clazz.getCanonicalName() + "' because it has no super class.");
        }

        ObjectSerializer objectSerializer = _resourcesCache.get(superclass);
        if (objectSerializer == null) {
            throw new ConfigurationException("Cannot register class '" + clazz.getCanonicalName() + "' because super class '" + superclass.getCanonicalName() + "' is not registered.");
        }
        if (!(objectSerializer instanceof ResourceSerializer)) {
            throw new ConfigurationException("Cannot register class '" + clazz.getCanonicalName() + "' because super class '" + superclass.getCanonicalName() + "' is not a Resource.");
        }

        ((ResourceSerializer) objectSerializer).addSubClass(clazz, fieldConfig);
    }

    /**
     * Returns null for a null enum. Otherwise it returns ordinal() narrowed to a byte, so ordinal
     * 200 becomes -56 and is restored to 200 by the unsigned conversion on read.
     */
    private static Byte getOrdinalOfEnum(Object enumValue) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Byte returnValue = null;
        Byte ordinal = null;
        if (enumValue != null) {
            Method ordinalMethod = enumValue.getClass().getMethod("ordinal");
            ordinal = ((Integer) ordinalMethod.invoke(enumValue)).byteValue();
        }
        returnValue = ordinal != null ? ordinal : returnValue;
        return returnValue;
    }

    /**
     * Pads with nulls so that index size-1 can be filled with set while existing entries are kept.
     * Example: a list of size 2 grown to 5 gains nulls at indexes 2, 3 and 4.
     */
    private static void ensureSize(ArrayList<?> list, int size) {
        list.ensureCapacity(size);
        while (list.size() < size) {
            list.add(null);
        }
    }

    /**
     * Check if the type of the resource is the base class of a Polymorphic Resource.
     *
     * @return true if the type of the resource is the base class of a Polymorphic Resource, false otherwise.
     */
    public boolean isPolymorphicBase() {
        return _polymorphic == PolymorphicType.POLYMORPHIC_BASE;
    }

    /**
     * Check if the type of the resource implements the SerializableResource interface.
     *
     * @return true if the type of the resource implements SerializableResource interface.
     */
    public boolean implementsSerializable() {
        return _implementsSerializable;
    }

    /**
     * Create a new instance of the resource and read its content from the reader.
     *
     * @param resourceReader reader of the resource.
     * @return the deserialized instance of the resource.
     * @throws java.io.IOException            Error reading from resource stream
     * @throws SerializationException Error within serialization of resource
     */
    @Override
    public Object createInstance(ResourceReader resourceReader)
            throws IOException, SerializationException {
        /** the base class implementation of this resource **/
        byte SUPERCLASS_IMPLEMENTATION = 0;

        /** The id of the base class or of the child class **/
        byte childId = SUPERCLASS_IMPLEMENTATION;

        // A base reads the subtype id that serializeInstance wrote and uses it to choose a
        // descriptor. A child also has that byte on the wire, but it holds only its own descriptor
        // at index 0, so it reads the byte and drops it.
        if (_polymorphic == PolymorphicType.POLYMORPHIC_BASE) {
            childId = resourceReader.readByte();
        } else if (_polymorphic == PolymorphicType.POLYMORPHIC_CHILD) {
            resourceReader.readByte();
        }

        // Rejects ids outside the list as well as the null gaps left by setSubClass padding.
        // Example: subtypes registered at 0 and 2 leave index 1 null, so id 1 raises the invalid
        // childId error.
        if (childId < _implDescriptors.size() && childId >= 0 && _implDescriptors.get(childId) != null) {
            final ResourceImplDescriptor descriptor = _implDescriptors.get(childId);
            Class<?> clazz = descriptor.clazz;
            Object val = clazz;
            // newInstance needs an accessible no-argument constructor; its failure is reported as
            // a SerializationException that keeps the cause.
            try {
                /** returning object val **/
                val = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new SerializationException("Cannot instantiate class " + clazz.getName() + ": " + e, e);
            }

            // Fills the new instance using the descriptor selected by the subtype id, not by the
            // runtime class.
            deserializeInstance(descriptor, val, resourceReader);

            return val;
        }

        throw new SerializationException("Error while creating an instance of class " + _clazz.getName() + ": invalid childId " + childId);
    }

    public Class<?> getClazz() {
        return _clazz;
    }

    /**
     * Maps a subtype id to its registered class, returning null both for out-of-range ids and for
     * padded slots.
     */
    public Class<?> getSubClass(int key) {
        ResourceImplDescriptor desc = key >= 0 && key < _implDescriptors.size() ? _implDescriptors.get(key) : null;
        return desc != null ? desc.clazz : null; // return null if invalid key
    }

    public void deserializeInstance(Object obj, ResourceReader resourceReader)
            throws IOException, SerializationException {
        // Matches the exact runtime class, so an instance of an unregistered subclass of a
        // registered class is rejected. Unlike createInstance this reads no subtype byte and
        // starts at the version or the first field. If two slots hold the same class, the later
        // one wins.
        ResourceImplDescriptor implDesc = null;
        for (int i = 0; i < _implDescriptors.size(); i++) {
            ResourceImplDescriptor descriptor = _implDescriptors.get(i);
            if (descriptor != null && descriptor.clazz.equals(obj.getClass())) {
                implDesc = descriptor;
            }
        }

        if (implDesc == null) {
            throw new SerializationException("Cannot deserialize object of unregistered class " + obj.getClass().getName());
        }

        deserializeInstance(implDesc, obj, resourceReader);
    }

    /**
     * Reads the fields described by the descriptor from the reader into the given object.
     */
    public void deserializeInstance(ResourceImplDescriptor descriptor, Object obj, ResourceReader resourceReader)
            throws IOException, SerializationException {
        // A SerializableResource reads itself entirely, so the version check, the field loop and
        // onPostDeserialize are all skipped. The flag describes _clazz, not the runtime class of
        // obj.
        if (_implementsSerializable) {
            ((SerializableResource) obj).deserialize(resourceReader);
            return;
        }

        Class<?> clazz = obj.getClass();

        // The version int is present only when the class annotation gives a version other than -1;
        // a mismatch aborts before any field is read.
        if (descriptor.version != null) {
            int readVersion = resourceReader.readInt();
            if (readVersion != descriptor.version) {
                throw new SerializationVersionException(clazz, descriptor.version, readVersion);
            }
        }

        // Fields are read in the order serializeInstance writes them, superclass fields first. The
        // index i also keys fieldResources and mapFieldResources.
        final FieldDescriptor[] allFields = descriptor.fieldDescriptors;

        for (int i = 0; i < allFields.length; i++) {
            // Each code selects a reader call below. Code 25 never reaches this switch because
            // readImplementation replaces it with the type from the field configuration.
            final short type = allFields[i].type;
            final Field field = allFields[i].field;
            final boolean optional = allFields[i].optional;
            String fieldName = allFields[i].field.getName();

            try {
                if (DEBUG) {
                    android.util.Log.d("ResourceSerializer", "deserializeInstance() - name = " + fieldName + ", optional = " + optional + ", type = " + type);
                }

                switch (type) {
                    case 0:
                        // Optional variants use field.set with a boxed value that may be null, so
                        // optional primitives need wrapper-typed fields. Non-optional ones use the
                        // primitive setters.
                        if (optional) {
                            field.set(obj, resourceReader.readOptionalBoolean());
                        } else {
                            field.setBoolean(obj, resourceReader.readBoolean());
                        }
                        break;
                    case 1:
                        if (optional) {
                            field.set(obj, resourceReader.readOptionalByte());
                        } else {
                            field.setByte(obj, resourceReader.readByte());
                        }
                        break;
                    case 3:
                        if (optional) {
                            field.set(obj, resourceReader.readOptionalShort());
                        } else {
                            field.setShort(obj, resourceReader.readShort());
                        }
                        break;
                    case 6:
                        if (optional) {
                            field.set(obj, resourceReader.readOptionalInt());
                        } else {
                            field.setInt(obj, resourceReader.readInt());
                        }
                        break;
                    case 10:
                        if (optional) {
                            field.set(obj, resourceReader.readOptionalLong());
                        } else {
                            field.setLong(obj, resourceReader.readLong());
                        }
                        break;
                    case 12:
                        if (optional) {
                            field.set(obj, resourceReader.readOptionalDouble());
                        } else {
                            field.setDouble(obj, resourceReader.readDouble());
                        }
                        break;
                    case 13:
                        if (optional) {
                            field.set(obj, resourceReader.readOptionalString());
                        } else {
                            field.set(obj, resourceReader.readString());
                        }
                        break;
                    case 14:
                        if (optional) {
                            field.set(obj, resourceReader.readOptionalDate());
                        } else {
                            field.set(obj, resourceReader.readDate());
                        }
                        break;
                    // Array codes 17, 18, 19 and 16 reject optional on read as well as on write,
                    // so a misconfigured field fails on both sides.
                    case 17:
                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        }
                        field.set(obj, resourceReader.readByteArray());
                        break;
                    case 18:
                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        }
                        field.set(obj, resourceReader.readIntArray());
                        break;
                    case 19:
                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        }
                        field.set(obj, resourceReader.readStringArray());
                        break;
                    case 16:
                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        }
                        field.set(obj, resourceReader.readBooleanArray());
                        break;
                    // The writer emits these bytes raw with no length prefix, so on read the
                    // reader call alone decides where the data ends.
                    case 26:
                        if (optional) {
                            throw new IllegalArgumentException("Remaining data is never optional");
                        }
                        field.set(obj, resourceReader.readAllBytes());
                        break;
                    // An optional nested resource is preceded by a presence boolean. When it is
                    // false the field keeps whatever value the constructor set. Non-optional
                    // fields carry no flag.
                    case 22:
                        if (optional && !resourceReader.readBoolean()) {
                            break;
                        }

                        final ObjectSerializer objectSerializer = descriptor.fieldResources.get(i);
                        Object val = objectSerializer.createInstance(resourceReader);
                        // The cast checks the result against the declared field type; a mismatch
                        // is wrapped as SerializationException by the catch below.
                        field.set(obj, field.getType().cast(val));
                        break;
                    case 23:
                        if (optional) {
                            throw new IllegalArgumentException("arrays are never optional");
                        }
                        // The count is the number of non-null elements the writer emitted, so an
                        // array written as [a, null, b] comes back as [a, b] with length 2.
                        int size = resourceReader.readLength();
                        if (DEBUG) {
                            android.util.Log.d("ResourceSerializer", "array size = " + size);
                        }
                        if (size < 0) {
                            throw new IllegalArgumentException("negative array size: " + size);
                        }
                        // The component type comes from the declared field, so elements of an
                        // override subclass still fit the created array.
                        Class<?> arrayType = field.getType();
                        Class<?> objClazz = arrayType.getComponentType();
                        final ObjectSerializer serializer = descriptor.fieldResources.get(i);
                        final List<Object> elements = new ArrayList<>();

                        for (int k = 0; k < size; k++) {
                            if (DEBUG) {
                                android.util.Log.d("ResourceSerializer", "idx = " + k);
                            }
                            Object idx = serializer.createInstance(resourceReader);
                            elements.add(idx);
                        }
                        Object array = Array.newInstance(objClazz, elements.size());
                        for (int k = 0; k < elements.size(); k++) {
                            Array.set(array, k, elements.get(k));
                        }
                        field.set(obj, array);
                        break;
                    case 24:
                        if (optional) {
                            throw new IllegalArgumentException("lists are never optional");
                        }
                        // Nulls are dropped on write, so list indexes shift on a round trip. The
                        // field always receives a fresh ArrayList, whatever List type it held
                        // before.
                        int length = resourceReader.readLength();
                        if (length < 0) {
                            throw new IllegalArgumentException("negative list size: " + length);
                        }
                        List list = new ArrayList();
                        final ObjectSerializer elementSerializer = descriptor.fieldResources.get(i);
                        for (int k = 0; k < length; k++) {
                            Object idx = elementSerializer.createInstance(resourceReader);
                            list.add(idx);
                        }
                        field.set(obj, list);
                        break;
                    case 28:
                        Byte ordinal;
                        if (optional) {
                            ordinal = resourceReader.readOptionalByte();
                        } else {
                            ordinal = resourceReader.readByte();
                        }
                        if (ordinal != null) {
                            // The stored byte is turned back into an unsigned ordinal, so -56
                            // selects constant 200. An optional null leaves the field untouched.
                            int unsignedOrd = (((int) ordinal) + 256) % 256;
                            Object[] constants = field.getType().getEnumConstants();
                            // getEnumConstants returns null when the declared type is not an enum,
                            // and that case is reported the same way as an out-of-range ordinal.
                            if (constants == null || unsignedOrd >= constants.length) {
                                throw new SerializationException("Invalid ordinal " + unsignedOrd + " for enum " + field.getType().getName());
                            }
                            Object ordinalValue = constants[unsignedOrd];
                            field.set(obj, ordinalValue);
                        }
                        break;
                    case 29:
                        if (optional) {
                            throw new IllegalArgumentException("Map fields are never optional");
                        }
                        // Each entry is a key, then a presence boolean, then the value only when
                        // present, so null values survive a round trip. LinkedHashMap keeps the
                        // written key order, and a null map written as length 0 comes back empty.
                        length = resourceReader.readLength();
                        Map<Object, Object> map = new LinkedHashMap<Object, Object>();
                        final Pair<ObjectSerializer, ObjectSerializer> mapFieldResources = descriptor.mapFieldResources.get(i);
                        final ObjectSerializer keySerialize = mapFieldResources.first;
                        final ObjectSerializer valueSerialize = mapFieldResources.second;

                        for (int k = 0; k < length; k++) {
                            final Object key = keySerialize.createInstance(resourceReader);
                            Object value = null;
                            final boolean isNotNull = resourceReader.readBoolean();
                            if (isNotNull) {
                                value = valueSerialize.createInstance(resourceReader);
                            }
                            map.put(key, value);
                        }
                        field.set(obj, map);
                        break;
                    case 27:
                        // Reads a length-encoded int, the same encoding used for collection sizes,
                        // into a plain int field.
                        field.setInt(obj, resourceReader.readLength());
                        break;
                    default:
                        // Unknown codes are only logged and consume no bytes, matching the writer,
                        // which writes nothing for them.
                        android.util.Log.e("IFXCore", "unsupported field type: " + type);
                }
            } catch (IOException e) {
                // IOExceptions stay IOExceptions. Everything else, including reflection errors and
                // the IllegalArgumentExceptions above, becomes a SerializationException. Both name
                // the field and the class.
                throw new IOException("Could not deserialize field \'" + fieldName + "\' of class \'" + clazz.getName() + "\' " + e, e);
            } catch (Throwable t) {
                throw new SerializationException("Could not deserialize field \'" + fieldName + "\' of class \'" + clazz.getName() + "\' " + t, t);
            }
        }

        // Runs only after every field is set, so the hook sees a complete object.
        if (descriptor.implementsSerializationListener) {
            ((SerializationListener) obj).onPostDeserialize();
        }
    }

    /**
     * Writes the subtype byte when polymorphic, then the version, then each field in descriptor
     * order, mirroring deserializeInstance step for step.
     */
    @Override
    public void serializeInstance(Object obj, ResourceWriter resourceWriter)
            throws IOException, SerializationException {
        // Delegation writes no subtype byte, version or field data of its own, and onPreSerialize
        // is not called.
        if (_implementsSerializable) {
            ((SerializableResource) obj).serialize(resourceWriter);
            return;
        }

        ResourceImplDescriptor descriptor = null;
        for (int i = 0; i < _implDescriptors.size(); i++) {
            ResourceImplDescriptor desc = _implDescriptors.get(i);
            if (desc != null && desc.clazz.equals(obj.getClass())) {
                if (_polymorphic != PolymorphicType.NOT_POLYMORPHIC) {
                    if (!(obj instanceof Polymorphic)) {
                        throw new SerializationException("Polymorphic child (" + _polymorphic + ") does not implement " + Polymorphic.class.getName());
                    }

                    // Both bases and children write the id from getType() narrowed to a byte.
                    // createInstance reads it back signed and range-checks it, so only ids 0 to
                    // 127 can be selected.
                    resourceWriter.writeByte((byte) ((Polymorphic) obj).getType());
                }

                descriptor = desc;
            }
        }
        if (descriptor == null) {
            throw new SerializationException("No registered resource class found for object: " + obj.getClass().getName());
        }

        // Called after the subtype byte but before the version and fields are written, so the hook
        // can prepare field values for output.
        if (descriptor.implementsSerializationListener) {
            ((SerializationListener) obj).onPreSerialize();
        }

        Class<?> clazz = obj.getClass();
        if (descriptor.version != null) {
            resourceWriter.writeInt(descriptor.version);
        }
        final FieldDescriptor[] allFields;

        allFields = descriptor.fieldDescriptors;

        for (int i = 0; i < allFields.length; i++) {
            final short type = allFields[i].type;
            final Field field = allFields[i].field;
            final boolean optional = allFields[i].optional;
            String fieldName = allFields[i].field.getName();

            try {
                if (DEBUG) {
                    android.util.Log.d("ResourceSerializer", "serializeInstance() - name = " + fieldName + ", optional = " + optional + ", type = " + type);
                }
                switch (type) {
                    case 0:
                        // Optional primitives are fetched boxed, so the field must hold a wrapper
                        // type. Non-optional byte and short fields are read with getInt and
                        // narrowed back.
                        if (optional) {
                            resourceWriter.writeOptionalBoolean((Boolean) field.get(obj));
                        } else {
                            resourceWriter.writeBoolean(field.getBoolean(obj));
                        }
                        break;
                    case 1:
                        if (optional) {
                            resourceWriter.writeOptionalByte((Byte) field.get(obj));
                        } else {
                            resourceWriter.writeByte((byte) field.getInt(obj));
                        }
                        break;
                    case 3:
                        if (optional) {
                            resourceWriter.writeOptionalShort((Short) field.get(obj));
                        } else {
                            resourceWriter.writeShort((short) field.getInt(obj));
                        }
                        break;
                    case 6:
                        if (optional) {
                            resourceWriter.writeOptionalInt((Integer) field.get(obj));
                        } else {
                            resourceWriter.writeInt(field.getInt(obj));
                        }
                        break;
                    case 10:
                        if (optional) {
                            resourceWriter.writeOptionalLong((Long) field.get(obj));
                        } else {
                            resourceWriter.writeLong(field.getLong(obj));
                        }
                        break;
                    case 12:
                        if (optional) {
                            resourceWriter.writeOptionalDouble((Double) field.get(obj));
                        } else {
                            resourceWriter.writeDouble(field.getDouble(obj));
                        }
                        break;
                    case 13:
                        String val = (String) field.get(obj);
                        if (optional) {
                            resourceWriter.writeOptionalString(val);
                        } else {
                            resourceWriter.writeString(val);
                        }
                        break;
                    case 14:
                        Date date = (Date) field.get(obj);

                        if (optional) {
                            resourceWriter.writeOptionalDate(date);
                        } else {
                            resourceWriter.writeDate(date);
                        }

                        break;
                    // Array codes reject optional on write as they do on read; the fetched array
                    // is passed directly to the writer method.
                    case 17:
                        byte[] resourceByte = (byte[]) field.get(obj);
                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        }
                        resourceWriter.writeByteArray(resourceByte);
                        break;
                    case 18:
                        int[] resourceInt = (int[]) field.get(obj);
                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        }
                        resourceWriter.writeIntArray(resourceInt);
                        break;
                    case 19:
                        String[] resourceString = (String[]) field.get(obj);
                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        }
                        resourceWriter.writeStringArray(resourceString);
                        break;
                    case 16:
                        boolean[] resourceBoolean = (boolean[]) field.get(obj);
                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        }
                        resourceWriter.writeBooleanArray(resourceBoolean);
                        break;
                    case 26:
                        byte[] bytesVal = (byte[]) field.get(obj);
                        // A null value writes nothing at all, so it and an empty array produce the
                        // same stream.
                        boolean valid = bytesVal != null;
                        if (optional) {
                            throw new RuntimeException("remaining bytes cannot be an optional field");
                        }
                        if (valid) {
                            resourceWriter.write(bytesVal);
                        }
                        break;
                    case 22:
                        Object resource = field.get(obj);

                        // The presence flag comes before the nested data only for optional fields,
                        // matching the readBoolean check on read.
                        if (optional) {
                            resourceWriter.writeBoolean(resource != null);
                        }

                        if (resource != null) {
                            ObjectSerializer objectSerializer = descriptor.fieldResources.get(i);
                            objectSerializer.serializeInstance(resource, resourceWriter);
                        } else if (!optional) {
                            // A non-optional nested resource carries no flag, so null cannot be
                            // encoded and is rejected instead.
                            throw new IllegalArgumentException("Encountered null in a non-optional field");
                        }

                        break;
                    case 23:
                        Object array = field.get(obj);
                        if (optional) {
                            throw new IllegalArgumentException("Array fields are never optional");
                        }
                        // Non-null elements are counted first because the length must be written
                        // before them. Example: [a, null, b] writes length 2, then a and b. A null
                        // array makes Array.getLength throw.
                        int size = Array.getLength(array);
                        int presentCount = 0;
                        for (int k = 0; k < size; k++) {
                            if (Array.get(array, k) != null) {
                                presentCount++;
                            }
                        }
                        resourceWriter.writeLength(presentCount);
                        ObjectSerializer elementSerializer = descriptor.fieldResources.get(i);
                        for (int k = 0; k < size; k++) {
                            final Object element = Array.get(array, k);
                            if (element != null) {
                                elementSerializer.serializeInstance(element, resourceWriter);
                            }
                        }

                        break;
                    case 24:
                        List list = (List) field.get(obj);
                        if (optional) {
                            throw new IllegalArgumentException("List fields are never optional");
                        }
                        // Same two-pass scheme as arrays: count the non-null elements, write the
                        // count, then write only those elements.
                        size = list.size();
                        presentCount = 0;
                        for (int k = 0; k < size; k++) {
                            if (list.get(k) != null) {
                                presentCount++;
                            }
                        }
                        resourceWriter.writeLength(presentCount);
                        elementSerializer = descriptor.fieldResources.get(i);
                        for (int k = 0; k < size; k++) {
                            Object element = list.get(k);
                            if (element != null) {
                                elementSerializer.serializeInstance(element, resourceWriter);
                            }
                        }
                        break;
                    case 28:
                        // The enum is stored as its ordinal byte. A null value in a non-optional
                        // field throws NullPointerException, which the catch below wraps as
                        // SerializationException.
                        Object enumValue = field.get(obj);
                        if (optional) {
                            resourceWriter.writeOptionalByte(getOrdinalOfEnum(enumValue));
                        } else {
                            Byte ordinal = getOrdinalOfEnum(enumValue);
                            if (ordinal != null) {
                                resourceWriter.writeByte(ordinal);
                            } else {
                                throw new NullPointerException("non-optional field is null: " + field);
                            }
                        }
                        break;
                    case 29:
                        if (optional) {
                            throw new IllegalArgumentException("Map fields are never optional");
                        }
                        Map map = (Map) field.get(obj);
                        // A null map is written as length 0, so it reads back as an empty
                        // LinkedHashMap rather than null.
                        if (map == null) {
                            resourceWriter.writeLength(0);
                        } else {
                            resourceWriter.writeLength(map.size());
                            final Pair<ObjectSerializer, ObjectSerializer> mapFieldResources = descriptor.mapFieldResources.get(i);
                            final ObjectSerializer keySerialize = mapFieldResources.first;
                            final ObjectSerializer valueSerialize = mapFieldResources.second;

                            // Each value is looked up with get, then written after its key as a
                            // presence flag plus the value when it is not null.
                            for (Object key : map.keySet()) {
                                keySerialize.serializeInstance(key, resourceWriter);
                                Object value = map.get(key);
                                boolean isNotNull = value != null;
                                resourceWriter.writeBoolean(isNotNull);
                                if (isNotNull) {
                                    valueSerialize.serializeInstance(value, resourceWriter);
                                }
                            }
                        }
                        break;
                    case 27:
                        // getInt also accepts byte, short and char fields by widening, and the
                        // value goes out in the length encoding.
                        resourceWriter.writeLength(field.getInt(obj));
                        break;
                    default:
                        android.util.Log.e("IFXCore", "unsupported field type: " + type);
                }
            } catch (IOException e) {
                throw new IOException("Could not serialize field \'" + fieldName + "\' of class \'" + clazz.getName() + "\'" + e, e);
            } catch (Throwable t) {
                throw new SerializationException("Could not serialize field \'" + fieldName + "\' of class \'" + clazz.getName() + "\'" + t, t);
            }
        }
    }

    /**
     * Get the Resource Class Name, where the dots are replaced with slashes.
     *
     * @return the Resource Class Name, where the dots are replaced with slashes.
     */
    public String getResourceClassName() {
        // The dot is escaped because replaceAll takes a regular expression. Example: a.b.C gives
        // a/b/C, and a nested class keeps its '$'.
        return _clazz.getName().replaceAll("\\.", "/");
    }

    /**
     * Register a polymorphic subclass under the type id reported by a new instance of it.
     *
     * @throws ConfigurationException if the class cannot be instantiated or registered.
     */
    public void addSubClass(Class<?> clazz, FieldConfiguration fieldConfig) throws ConfigurationException {
        try {
            // The instance exists only to ask the class for its type id, so each subclass needs an
            // accessible no-argument constructor and must implement Polymorphic. Failures,
            // including a ClassCastException, become ConfigurationException, while one thrown by
            // setSubClass passes through unchanged.
            final Polymorphic polymorphic = ((Polymorphic) clazz.newInstance());
            setSubClass(polymorphic.getType(), clazz, fieldConfig);

        } catch (ConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new ConfigurationException("Cannot register class " + clazz, e);
        }
    }

    /**
     * Register the implementation of the given class under the given subtype id.
     *
     * @throws ConfigurationException if another class is already registered for the subtype id.
     */
    public void setSubClass(int key, Class<?> clazz, FieldConfiguration fieldConfig) throws ConfigurationException {
        final OverrideClassRegistry overrideRegistry = getOverrideClassRegistry();
        // The override registry may substitute an implementation class. The descriptor is built
        // for that class, and only objects of exactly that class match the slot.
        Class<?> implClazz = overrideRegistry.getOverrideClass(clazz);

        if (!clazz.isAssignableFrom(implClazz)) {
            throw new IllegalArgumentException("Error in class " + clazz.getName() + ": Class " + implClazz.getName() + " does not extend " + clazz.getName());
        }

        ResourceImplDescriptor implDesc = readImplementation(implClazz, fieldConfig);

        // Appends when the id is the next free slot; otherwise pads with nulls up to the id and
        // fills it, so ids can arrive in any order. Example: with slots 0 and 1 filled, id 4 pads
        // slots 2 and 3; a later id 3 fills slot 3, while a second id 4 throws.
        if (key == _implDescriptors.size()) {
            _implDescriptors.add(implDesc);
        } else {
            ensureSize(_implDescriptors, key + 1);
            ResourceImplDescriptor existingType = _implDescriptors.get(key);
            if (existingType != null) {
                throw new ConfigurationException("Cannot register " + implClazz.getSimpleName() + " for subtype " + key + ". Already registered type as " + existingType.getResourceSimpleClassName());
            }
            _implDescriptors.set(key, implDesc);
        }
    }

    /**
     * Read the class with its serializable fields, registering its subclasses if it is a polymorphic base.
     *
     * @param clazz       the class which contains serializable fields.
     * @param fieldConfig field configurator
     */
    private void readClass(Class<?> clazz, FieldConfiguration fieldConfig) throws ConfigurationException {
        // Stays true unless subclasses are found, so a plain class, a polymorphic child, and a
        // base with no known subclasses each get their own descriptor at index 0.
        boolean vicarious = true;
        _implDescriptors = new ArrayList<>();
        _polymorphic = readPolymorphicType(clazz);

        // Check if the class is a polymorphic type.
        if (_polymorphic == PolymorphicType.POLYMORPHIC_BASE) {
            PolymorphicObject polymorphic = clazz.getAnnotation(PolymorphicObject.class);
            List<Class<?>> classList = Arrays.asList(polymorphic.classes());
            // A set merges the annotation list with the registry entries, so a class named in both
            // is registered only once.
            Set<Class<?>> subclasses = new HashSet<Class<?>>();
            subclasses.addAll(classList);
            // get subclasses and add to the tree
            subclasses.addAll(getSubTypesRegistry().getSubclasses((Class) clazz));

            if (subclasses.size() > 0) {
                vicarious = false;
                // Iteration order does not matter because setSubClass places each descriptor by
                // its type id.
                for (Class<?> subclass : subclasses) {
                    addSubClass(subclass, fieldConfig);
                }
            }
        }

        if (vicarious) {
            ResourceImplDescriptor implDesc = readImplementation(clazz, fieldConfig);
            _implDescriptors.add(implDesc);
        }
    }

    private ResourceImplDescriptor readImplementation(Class<?> implClazz, FieldConfiguration fieldConfig) throws ConfigurationException {
        // Places the fields of every class in the hierarchy into a flat slot list, using each
        // declared position plus an offset, and then compacts that list into wire order.
        ResourceImplDescriptor implDesc = new ResourceImplDescriptor(implClazz);
        short positionOffset = 0;
        int currentFieldCount = 0;

        // getFields lists implClazz first and its ancestors after it. The total counts every
        // declared field, annotated or not, and sizes the slot list.
        Field[][] fieldArray = getFields(implClazz);
        int totalFields = 0;
        for (Field[] f : fieldArray) {
            totalFields += f.length;
        }
        FieldDescriptor[] currentList = new FieldDescriptor[totalFields];

        Serializable serializableAnnotation = implClazz.getAnnotation(Serializable.class);
        if (serializableAnnotation != null && serializableAnnotation.version() != -1) {
            implDesc.version = serializableAnnotation.version();
        }

        if (SerializationListener.class.isAssignableFrom(implClazz)) {
            implDesc.implementsSerializationListener = true;
        }

        // Walks from the topmost ancestor down to implClazz, so superclass fields go first on the
        // wire. Example: a parent with positions 0 and 1 fills slots 0 and 1, then positionOffset
        // becomes 2 and the child's positions 0 to 2 fill slots 2 to 4.
        for (int i = fieldArray.length - 1; i >= 0; --i) {
            Field[] declaredFields = fieldArray[i];
            int fieldCount = 0;
            // Tracks, per class, the highest position seen, including positions of removed fields,
            // so that after the loop positions can be proved to run 0 to n-1.
            short highestPosition = -1;

            for (int k = 0; k < declaredFields.length; k++) {
                final Field field = declaredFields[k];
                String name = field.getName();

                final SerializableField serializableField = field.getAnnotation(SerializableField.class);
                if (serializableField == null) {
                    continue;
                }
                // Counted before the removal check, so a removed field still uses its position
                // number and leaves an empty slot that compaction skips.
                fieldCount++;

                final SerializableFieldProxy fieldProxy = new SerializableFieldProxy(serializableField);
                final FieldDescriptor fieldDescriptor = new FieldDescriptor();
                final short key = fieldProxy.key();

                // A removable field needs both a key and a FieldConfiguration. When the
                // configuration reports the key as removed, the field is neither written nor read.
                if (fieldProxy.removable()) {
                    if (key == -1) {
                        throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field '" + name + "' is removable but there is no key specified.");
                    }

                    if (fieldConfig == null) {
                        throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field '" + name + "' is removable but there is no field configuration object.");
                    }

                    if (fieldConfig.isFieldRemoved(key)) {
                        if (fieldProxy.position() > highestPosition) {
                            highestPosition = fieldProxy.position();
                        }
                        continue;
                    }
                }

                fieldDescriptor.field = field;
                fieldDescriptor.type = fieldProxy.type();

                // configurable field: the actual type comes from the field configuration
                if (fieldDescriptor.type == 25) {
                    if (fieldConfig == null) {
                        throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field '" + name + "' is configurable but there is no field configuration object.");
                    }

                    if (key == -1) {
                        throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field '" + name + "' is configurable but there is no key specified.");
                    }

                    fieldDescriptor.type = fieldConfig.getFieldType(key);
                    if (fieldDescriptor.type == -1) {
                        throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field '" + name + "' is configurable but the configuration contains no value.");
                    }
                }

                fieldDescriptor.optional = fieldProxy.optional();
                fieldDescriptor.position = fieldProxy.position();
                // realPosition is the slot in the flat list for the whole hierarchy; per-class
                // positions alone would collide between classes.
                int realPosition = fieldDescriptor.position + positionOffset;

                if (fieldDescriptor.position > highestPosition) {
                    highestPosition = fieldDescriptor.position;
                }
                // Rejects a position beyond the slot list, a slot already taken by another field,
                // and a position outside this class's declared field count.
                if (fieldDescriptor.position >= totalFields) {
                    throw new ConfigurationException("Error in class " + implClazz.getName() +
                            ": Invalid position value of field \'" + name + "\'. Values must be in consecutive order (0,1,...,n)");
                }
                if (currentList[realPosition] != null) {
                    throw new ConfigurationException("Error in class " + implClazz.getName() +
                            ": Duplicate position value of field: " + name);
                }

                if (fieldDescriptor.position < 0 || fieldDescriptor.position >= declaredFields.length) {
                    throw new ConfigurationException("Error in class " + implClazz.getName() +
                            ": Invalid position value of field \'" + name + "\'. Values must be in consecutive order (0,1,...,n)");
                }

                // Nested resources, arrays and lists need a serializer for their element type, and
                // it is resolved once here, before any data is read or written.
                if (fieldDescriptor.type == 22 ||
                        fieldDescriptor.type == 23 ||
                        fieldDescriptor.type == 24) {

                    Class<?> type;
                    if (fieldDescriptor.type == 22) {
                        type = field.getType();
                    } else if (fieldDescriptor.type == 23) {
                        type = field.getType().getComponentType();
                        if (type == null) {
                            throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field " + name + " is not an array");
                        }
                    } else if (fieldDescriptor.type == 24) {
                        final Type fieldType = field.getGenericType();
                        if (!(fieldType instanceof ParameterizedType)) {
                            throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field " + name + " is not a ParameterizedType");
                        }
                        ParameterizedType pType = (ParameterizedType) fieldType;
                        if (!pType.getRawType().equals(List.class)) {
                            throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field " + name + " is not a java.util.List");
                        }
                        // For a wildcard element such as List<? extends Shape> the first reported
                        // upper bound is used, giving Shape.
                        Type clazzType = pType.getActualTypeArguments()[0];
                        if (clazzType instanceof WildcardType) {
                            final WildcardType wClazzType = (WildcardType) clazzType;
                            if (wClazzType.getUpperBounds().length != 0) {
                                clazzType = wClazzType.getUpperBounds()[0];
                            } else if (wClazzType.getLowerBounds().length != 0) {
                                clazzType = wClazzType.getLowerBounds()[0];
                            }
                        }
                        // The element type must end up as a Class; a parameterized element type
                        // fails this cast.
                        type = (Class<?>) clazzType;
                    } else {
                        throw new RuntimeException("Unsupported field type: " + fieldDescriptor.type);
                    }

                    OverrideClassRegistry overrideRegistry = getOverrideClassRegistry();
                    // The registry may replace the declared type with an implementation class,
                    // which must still be assignable to the declared type.
                    Class<?> fieldImplClazz = overrideRegistry.getOverrideClass(type);

                    if (!type.isAssignableFrom(fieldImplClazz)) {
                        throw new ConfigurationException("Error in class " + implClazz.getName() + ": Class " + fieldImplClazz.getName() + " does not extend " + type.getName() + " for field " + name);
                    }

                    ObjectSerializer objectSerializer = getOrCreateResourceSerializer(fieldConfig, fieldImplClazz);
                    // Serializers are stored by flat position here and re-keyed to the index into
                    // fieldDescriptors when the slot list is compacted below.
                    implDesc.fieldResources.put(realPosition, objectSerializer);
                } else if (fieldDescriptor.type == 29) {
                    // Map fields need serializers for both the key and the value type. These are
                    // taken straight from the type arguments, with no override lookup, so each
                    // argument must be a plain class.
                    final Type fieldM = field.getGenericType();
                    if (!(fieldM instanceof ParameterizedType)) {
                        throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field " + name + " is not a ParameterizedType");
                    }
                    final ParameterizedType mType = (ParameterizedType) fieldM;
                    if (!mType.getRawType().equals(Map.class)) {
                        throw new ConfigurationException("Error in class " + implClazz.getName() + ": Field " + name + " is not a java.util.Map");
                    }
                    ObjectSerializer keySerializer = getOrCreateResourceSerializer(fieldConfig, (Class<?>) mType.getActualTypeArguments()[0]);
                    ObjectSerializer valueSerializer = getOrCreateResourceSerializer(fieldConfig, (Class<?>) mType.getActualTypeArguments()[1]);
                    implDesc.mapFieldResources.put(realPosition, new Pair<>(keySerializer, valueSerializer));
                }

                // Removed and unannotated fields never reach this point, so their slots stay null
                // until compaction.
                currentList[realPosition] = fieldDescriptor;
                currentFieldCount++;
            }

            // Example: positions 0, 1 and 3 give highestPosition 3 with fieldCount 3 and are
            // rejected, while 0, 1 and 2 pass. A class with no annotated fields passes, with -1 on
            // both sides.
            if (highestPosition != fieldCount - 1) {
                throw new ConfigurationException("Error in class " + implClazz.getName() +
                        ": Invalid position values, must be in consecutive order (0,1,...,n)");
            }

            // The next class down the hierarchy starts its slots after every position of this one,
            // removed ones included.
            positionOffset += fieldCount;
        }

        // Example: slots 0, 2 and 3 filled with slot 1 removed become indexes 0, 1 and 2, so a
        // list serializer stored under slot 2 moves to index 1, which is the i the read and write
        // loops use.
        int index = 0;
        implDesc.fieldDescriptors = new FieldDescriptor[currentFieldCount];
        SparseArray<ObjectSerializer> compactResources = new SparseArray<>();
        SparseArray<Pair<ObjectSerializer, ObjectSerializer>> compactMapResources = new SparseArray<>();
        for (int k = 0; k < totalFields; k++) {
            if (currentList[k] != null) {
                implDesc.fieldDescriptors[index] = currentList[k];
                ObjectSerializer fieldSerializer = implDesc.fieldResources.get(k);
                if (fieldSerializer != null) {
                    compactResources.put(index, fieldSerializer);
                }
                Pair<ObjectSerializer, ObjectSerializer> mapSerializers = implDesc.mapFieldResources.get(k);
                if (mapSerializers != null) {
                    compactMapResources.put(index, mapSerializers);
                }
                index++;
            }
        }
        implDesc.fieldResources = compactResources;
        implDesc.mapFieldResources = compactMapResources;

        return implDesc;
    }

    /**
     * Returns the cached serializer when there is one. Otherwise enums get an EnumSerializer,
     * types assignable from Integer (Integer itself, Number, Object) get an IntegerSerializer, and
     * anything else becomes a nested ResourceSerializer.
     */
    private ObjectSerializer getOrCreateResourceSerializer(FieldConfiguration fieldConfig, Class<?> fieldType) throws ConfigurationException {
        ObjectSerializer objectSerializer;
        if (_resourcesCache.containsKey(fieldType)) {
            objectSerializer = _resourcesCache.get(fieldType);
        } else if (fieldType.isEnum()) {
            // Enums are serialized by the dedicated enum serializer
            objectSerializer = new EnumSerializer(fieldType);
            _resourcesCache.put(fieldType, objectSerializer);
        } else if (fieldType.isAssignableFrom(Integer.class)) {
            objectSerializer = new IntegerSerializer();
            _resourcesCache.put(fieldType, objectSerializer);
        } else {
            ResourceSerializer rs = new ResourceSerializer(fieldType, fieldConfig, false);
            _resourcesCache.put(fieldType, rs);
            // Parse class fields after caching, so recursive references resolve to this serializer
            rs.readClass(fieldType, fieldConfig);
            objectSerializer = rs;
        }
        return objectSerializer;
    }

    /**
     * Collects the declared fields of the class and its superclasses, one array per class that declares any.
     */
    private Field[][] getFields(Class<?> clazz) {
        // Walks up to Object. Classes that declare no fields, Object included, add no array, so
        // index 0 is the given class only when it declares a field.
        final List<Field[]> fieldList = new ArrayList<>();
        while (clazz != null) {
            final Field[] fields = clazz.getDeclaredFields();
            final List<Field> list = new ArrayList<>();

            for (int i = 0; i < fields.length; i++) {
                final Field field = fields[i];
                // Every field, annotated or not, is made accessible so that private fields can
                // later be read and set by reflection.
                field.setAccessible(true);
                list.add(field);
            }

            if (!list.isEmpty()) {
                fieldList.add(list.toArray(new Field[list.size()]));
            }
            clazz = clazz.getSuperclass();
        }

        return fieldList.toArray(new Field[fieldList.size()][]);
    }

    /**
     * Get the polymorphic type of the resource class.
     *
     * @return POLYMORPHIC_BASE if the class is annotated, POLYMORPHIC_CHILD if its superclass is, NOT_POLYMORPHIC otherwise.
     */
    private PolymorphicType readPolymorphicType(Class<?> clazz) {
        // Only the direct superclass is checked, so a subclass of a child is NOT_POLYMORPHIC and
        // writes no subtype byte.
        if (readIsPolymorphicBaseClass(clazz)) {
            return PolymorphicType.POLYMORPHIC_BASE;
        }

        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {
            if(readIsPolymorphicBaseClass(superClass)) {
                return PolymorphicType.POLYMORPHIC_CHILD;
            }
        }

        return PolymorphicType.NOT_POLYMORPHIC;
    }

    /**
     * Check whether the class carries the PolymorphicObject annotation.
     */
    private boolean readIsPolymorphicBaseClass(Class<?> clazz) {
        Class<PolymorphicObject> polymorphicObjectClass = PolymorphicObject.class;
        PolymorphicObject annotation = clazz.getAnnotation(polymorphicObjectClass);
        return annotation != null;
    }

    /**
     * Describes the serializable fields of one implementation class.
     */
    private static class ResourceImplDescriptor {
        /**
         * In wire order after compaction, with superclass fields first and removed fields left
         * out.
         */
        private FieldDescriptor[] fieldDescriptors;
        private boolean implementsSerializationListener;
        /**
         * Null when no version int is on the wire for this implementation.
         */
        private Integer version;
        /**
         * The exact class matched against obj.getClass() on write and instantiated by
         * createInstance.
         */
        private Class<?> clazz;
        /**
         * Holds entries only for fields with codes 22, 23 and 24; lookups at other indexes return
         * null.
         */
        private SparseArray<ObjectSerializer> fieldResources;
        /**
         * Both arrays are indexed by the field's index in fieldDescriptors.
         */
        private SparseArray<Pair<ObjectSerializer, ObjectSerializer>> mapFieldResources;

        public ResourceImplDescriptor(Class<?> implClazz) {
            clazz = implClazz;
            fieldResources = new SparseArray<>();
            mapFieldResources = new SparseArray<>();
        }

        /**
         * Used only in the duplicate-subtype error message of setSubClass.
         */
        private String getResourceSimpleClassName() {
            return clazz.getSimpleName();
        }
    }
}
