/*
 * Holds the configuration of one resource type: its id, name, storage descriptor, key type and
 * object class, plus optional sync strategies, URLs, fallback and also-update links, and
 * insertion-order and progress flags. Serialization calls go straight to a ResourceSerializer
 * built once in the constructor from the class and field configuration. Model handling maps object
 * classes to ResourceModel classes through a ModelRegistry created on first use. Every model or
 * instance class lookup then passes through the static override registry, so a class replaced
 * under an existing sub-type id resolves to its replacement. Only the constructor arguments are
 * required; every other setting keeps its default until a setter changes it.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.resources.LargeObjectRef;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializationException;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;

import java.io.IOException;
import java.util.HashMap;

public class Resource
{
    public final static boolean DEBUG = false;

    /**
     * Evaluates to 32767 * 2 + 1 = 65535, the largest unsigned 16-bit value; it is an int, so the
     * sum does not wrap to a negative short.
     */
    public final static int NO_DOMAIN_ID = Short.MAX_VALUE * 2 + 1;

    /**
     * Marks an unset link; the also-update and fallback resource ids start with it, and
     * hasAlsoUpdateResource compares against it.
     */
    public final static int NO_RESOURCE_ID = -1;

    private boolean                             _external;

    private String                              _name;

    private Class<?>                            _clazz;

    private int                                 _resourceId;

    /**
     * Set together with _resourceAlsoUpdateMode by setAlsoUpdateResourceId; the mode stays null
     * until then.
     */
    private int                                 _alsoUpdateResourceId = NO_RESOURCE_ID;

    private KeyDerivationMode                   _resourceAlsoUpdateMode;

    /**
     * Starts as DISABLED, so getBidiSyncModeOrdinal, which has no null check, works before any
     * setter call.
     */
    private BidiSyncMode                        _bidiSyncMode         = BidiSyncMode.DISABLED;

    private StorageDescriptor                   _storageDescriptor;

    private SyncStrategy                        _initSyncStrategy;

    private SyncStrategy                        _updateSyncStrategy;

    private int                                 _refreshAge;

    private boolean                             _progressReportEnabled;

    private String                              _url;

    private String                              _bulkUrl;

    private String                              _allUrl;

    private boolean                             _deleteVariantsOnSync;

    private int                                 _keyType;

    /**
     * Null when the shorter constructor is used; it is handed unchanged to the serializer.
     */
    private FieldConfiguration                  _fieldConfig;

    private String                              _fallbackVariant;

    private int                                 _fallbackResourceId   = NO_RESOURCE_ID;

    private KeyDerivationMode                   _resourceFallbackMode;

    private String[]                            _acceptedContentTypes;

    private ModelRegistry                       _modelRegistry;

    private ResourceSerializer                  _resourceSerializer;

    private InsertionOrder                      _insertionOrder       = InsertionOrder.NONE;

    public Resource(int resourceId, String name, StorageDescriptor storageDesc, int keyType,
                    Class<?> clazz)
                                   throws ConfigurationException
    {
        this(resourceId, name, storageDesc, keyType, clazz, null);
    }

    public Resource(int resourceId, String name, StorageDescriptor storageDesc, int keyType,
                    Class<?> clazz, FieldConfiguration fieldConfiguration)
                                   throws ConfigurationException
    {
        _name = name;
        _clazz = clazz;
        _resourceId = resourceId;
        _storageDescriptor = storageDesc;
        _keyType = keyType;
        _fieldConfig = fieldConfiguration;
        // Default taken from the key type: key types with variants delete them on sync, and
        // setDeleteVariantsOnSync can override this later.
        _deleteVariantsOnSync = Ident.hasVariants(keyType);
        // A single default content type; setAcceptedContentTypes replaces the whole array rather
        // than adding to it.
        _acceptedContentTypes = new String[] { "application/octet-stream" };
        // Built once here from clazz and the field configuration and never replaced, so
        // sub-classes registered later live in this serializer for the life of the resource.
        _resourceSerializer = new ResourceSerializer(clazz, fieldConfiguration);
    }

    /**
     * Static and delegating to ResourceSerializer, so all resources share one override registry;
     * the model and instance lookups below consult it.
     */
    public static OverrideClassRegistry getOverrideClassRegistry()
    {
        return ResourceSerializer.getOverrideClassRegistry();
    }

    public static MultiTypeSubclassRegistry getSubTypesRegistry()
    {
        return ResourceSerializer.getSubTypesRegistry();
    }

    /**
     * Builds and fills a new object from the reader through the serializer, whereas
     * deserializeInstance fills an object the caller already has.
     */
    public Object createInstance(ResourceReader reader) throws IOException, SerializationException
    {
        return _resourceSerializer.createInstance(reader);
    }

    public void deserializeInstance(Object instance, ResourceReader reader)
                                   throws IOException, SerializationException
    {
        _resourceSerializer.deserializeInstance(instance, reader);
    }

    public void serializeInstance(Object object, ResourceWriter writer)
                                 throws IOException, SerializationException
    {
        _resourceSerializer.serializeInstance(object, writer);
    }

    public String[] getAcceptedContentTypes()
    {
        // Returns the stored array itself, so changing its elements changes this resource's
        // setting.
        return _acceptedContentTypes;
    }

    public void setAcceptedContentTypes(String[] acceptedContentTypes)
    {
        _acceptedContentTypes = acceptedContentTypes;
    }

    public String getFallbackVariant()
    {
        return _fallbackVariant;
    }

    public void setFallbackVariant(String fallbackVariant)
    {
        _fallbackVariant = fallbackVariant;
    }

    public int getFallbackResourceId()
    {
        return _fallbackResourceId;
    }

    public KeyDerivationMode getResourceFallbackMode()
    {
        return _resourceFallbackMode;
    }

    public int getResourceFallbackModeOrdinal()
    {
        // Returns 0 when no mode is set, which equals the ordinal of the enum's first constant, so
        // the two cases look the same to a caller.
        return _resourceFallbackMode != null ? _resourceFallbackMode.ordinal() : 0;
    }

    public void setFallbackResourceId(int fallbackResourceId, KeyDerivationMode keyDerivationMode)
    {
        _fallbackResourceId = fallbackResourceId;
        _resourceFallbackMode = keyDerivationMode;
    }

    public FieldConfiguration getFieldConfig()
    {
        return _fieldConfig;
    }

    public int getKeyType()
    {
        return _keyType;
    }

    public boolean hasLargeObjects()
    {
        // True when the resource class implements or extends LargeObjectRef; it reads _clazz, so a
        // null class throws NullPointerException.
        return LargeObjectRef.class.isAssignableFrom(_clazz);
    }

    public boolean isMaintainInsertionOrder()
    {
        return _insertionOrder != InsertionOrder.NONE;
    }

    public InsertionOrder getMaintainInsertionOrder()
    {
        return _insertionOrder;
    }

    public void setMaintainInsertionOrder(InsertionOrder maintainInsertionOrder)
    {
        _insertionOrder = maintainInsertionOrder;
    }

    public String getName()
    {
        return _name;
    }

    public Class<?> getResourceClass()
    {
        return _clazz;
    }

    public String getResourceClassName()
    {
        // Turns the binary name into slash form, e.g. com.example.Item becomes com/example/Item;
        // replaceAll takes a regex, hence the escaped dot, and a nested class keeps its $
        // separator.
        return _clazz.getName().replaceAll("\\.", "/");
    }

    public int getAlsoUpdateResourceId()
    {
        return _alsoUpdateResourceId;
    }

    public int getResourceAlsoUpdateModeOrdinal()
    {
        return _resourceAlsoUpdateMode != null ? _resourceAlsoUpdateMode.ordinal() : 0;
    }

    public void setAlsoUpdateResourceId(int alsoUpdateResourceId,
                                        KeyDerivationMode resourceAlsoUpdateMode)
    {
        _alsoUpdateResourceId = alsoUpdateResourceId;
        _resourceAlsoUpdateMode = resourceAlsoUpdateMode;
    }

    public boolean hasAlsoUpdateResource()
    {
        // Only the id is checked; the mode may still be null, which getAlsoUpdateKey does not
        // accept.
        return _alsoUpdateResourceId != NO_RESOURCE_ID;
    }

    public Ident getAlsoUpdateKey(Ident ident)
    {
        // A switch on a null enum throws NullPointerException, so setAlsoUpdateResourceId must
        // have been called with a mode; SAME_KEY returns the key unchanged and any other mode
        // reaches the exception below.
        switch (_resourceAlsoUpdateMode)
        {
        case SAME_KEY:
            return ident;
        }

        throw new RuntimeException("not implemented yet");
    }

    public int getResourceId()
    {
        return _resourceId;
    }

    public StorageDescriptor getStorageDescriptor()
    {
        return _storageDescriptor;
    }

    public boolean isExternal()
    {
        return _external;
    }

    public void setExternal(boolean external)
    {
        _external = external;
    }

    public SyncStrategy getInitSyncStrategy()
    {
        return _initSyncStrategy;
    }

    public void setInitSyncStrategy(SyncStrategy initSyncStrategy)
    {
        _initSyncStrategy = initSyncStrategy;
    }

    public SyncStrategy getUpdateSyncStrategy()
    {
        return _updateSyncStrategy;
    }

    public void setUpdateSyncStrategy(SyncStrategy updateSyncStrategy)
    {
        _updateSyncStrategy = updateSyncStrategy;
    }

    public BidiSyncMode getBidiSyncMode()
    {
        return _bidiSyncMode;
    }

    public int getBidiSyncModeOrdinal()
    {
        // No null guard here, unlike the other ordinal getters: after setBidiSyncMode(null) this
        // throws NullPointerException.
        return _bidiSyncMode.ordinal();
    }

    public void setBidiSyncMode(BidiSyncMode bidiSyncMode)
    {
        _bidiSyncMode = bidiSyncMode;
    }

    public boolean isProgressReportEnabled()
    {
        return _progressReportEnabled;
    }

    public void setProgressReportEnabled(boolean progressReportEnabled)
    {
        _progressReportEnabled = progressReportEnabled;
    }

    public int getRefreshAge()
    {
        return _refreshAge;
    }

    public void setRefreshAge(int refreshAge)
    {
        _refreshAge = refreshAge;
    }

    public String getUrl()
    {
        return _url;
    }

    public void setUrl(String url)
    {
        _url = url;
    }

    public String getAllUrl()
    {
        return _allUrl;
    }

    public void setAllUrl(String allUrl)
    {
        _allUrl = allUrl;
    }

    public String getBulkUrl()
    {
        return _bulkUrl;
    }

    public void setBulkUrl(String bulkUrl)
    {
        _bulkUrl = bulkUrl;
    }

    public boolean isDeleteVariantsOnSync()
    {
        return _deleteVariantsOnSync;
    }

    public void setDeleteVariantsOnSync(boolean deleteVariantsOnSync)
    {
        _deleteVariantsOnSync = deleteVariantsOnSync;
    }

    //
    // model handling
    //
    public Class<?> getModelClass()
    {
        // Two steps: find the model class registered for the resource class, then let the override
        // registry map it to any replacement class.
        return getOverrideClassRegistry().getOverrideClass(getModelRegistry().getModelClass(_clazz));
    }

    public void setModelClass(Class<?> modelClass)
    {
        // registerModelClass takes the model first and the object class second, so this entry is
        // keyed by the resource class.
        getModelRegistry().registerModelClass(modelClass, _clazz);
    }

    public void registerSubModel(Class<?> clazz, Class<?> modelClazz)
    {
        // Passes clazz as the model and modelClazz as the key, so a later lookup for objects of
        // modelClazz returns clazz.
        getModelRegistry().registerModelClass(clazz, modelClazz);
    }

    public <T> void registerSubClassAndModel(int typeId, Class<?> clazz,
                                             Class<T> modelClazz, FieldConfiguration fieldConfiguration)
                                                                                      throws ConfigurationException
    {
        // If a different class already holds this type id, the override registry redirects the old
        // class to the new one, so lookups that still yield the old class get modelClazz;
        // re-registering the same class leaves overrides untouched.
        Class<?> existingClass = _resourceSerializer.getSubClass(typeId);
        if ((existingClass != null) && (existingClass != modelClazz))
            getOverrideClassRegistry().setOverrideClass(existingClass, modelClazz);
        // Only after the override step is the serializer's entry for this type id replaced,
        // together with its field configuration.
        _resourceSerializer.setSubClass(typeId, modelClazz, fieldConfiguration);
        // Keyed by modelClazz with clazz as value, so instances of modelClazz resolve to clazz as
        // their model.
        getModelRegistry().registerModelClass(clazz, modelClazz);
    }

    public <T> void registerSubClass(int typeId, Class<T> modelClazz,
                                     FieldConfiguration fieldConfiguration)
                                                                           throws ConfigurationException
    {
        // Same override step as registerSubClassAndModel, but the model registry is left alone.
        Class<?> existingClass = _resourceSerializer.getSubClass(typeId);
        if ((existingClass != null) && (existingClass != modelClazz))
            getOverrideClassRegistry().setOverrideClass(existingClass, modelClazz);
        _resourceSerializer.setSubClass(typeId, modelClazz, fieldConfiguration);
    }

    public Class<?> getModelClass(Object object)
    {
        // Uses the instance's exact runtime class; a subclass that was never registered itself has
        // no entry in the map.
        return getOverrideClassRegistry().getOverrideClass(getModelRegistry().getModelClass(object));
    }

    public ResourceModel<?> instantiateModel(Object forInstance)
    {
        try
        {
            // A null instance selects the resource-level model; otherwise the instance's own class
            // decides.
            Class<?> modelClass = forInstance == null ? getModelClass() : getModelClass(forInstance);
            if (modelClass == null)
                throw new RuntimeException("No model configured for resource " + getName());

            // Class.newInstance needs an accessible no-argument constructor; its two checked
            // failures are wrapped below with the resource name.
            ResourceModel<?> model = (ResourceModel<?>) modelClass.newInstance();
            // Each new model is tagged with this resource's id before the caller receives it.
            model.setResourceId(getResourceId());
            return model;
        }
        catch (InstantiationException e)
        {
            throw new RuntimeException("Could not instantiate model for resource " + getName() +
                                       ": " + e.getMessage(),
                                       e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException("Could not instantiate model for resource " + getName() +
                                       ": " + e.getMessage(),
                                       e);
        }
    }

    public Object createInstance()
    {
        Class<?> clazz = _resourceSerializer.getClazz();
        // A polymorphic base class is refused, so a caller must ask for a concrete sub-type
        // through createInstance(Class).
        if (_resourceSerializer.isPolymorphicBase())
            throw new RuntimeException("Cannot instantiate polymorphic base class " +
                                       clazz.getName());

        try
        {
            return clazz.newInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not instantiate class: " + clazz.getName() + ": " +
                                       e.getMessage(), e);
        }
    }

    public <T> T createInstance(Class<T> clazz)
    {
        Class<?> usedClass = _resourceSerializer.getClazz();
        // If the requested type is the serializer class or one of its supertypes, the serializer
        // class is built; otherwise the override of the requested class is. For example, with
        // serializer class Item, asking for Object builds an Item, while asking for a subclass of
        // Item builds whatever the override registry returns for that subclass.
        if (clazz.isAssignableFrom(usedClass))
        {
            if (_resourceSerializer.isPolymorphicBase())
                throw new RuntimeException("Cannot instantiate polymorphic base class " +
                                           usedClass.getName());
        }
        else
        {
            usedClass = getOverrideClassRegistry().getOverrideClass(clazz);
        }

        try
        {
            // Unchecked cast; the object is of usedClass, which in the override branch may differ
            // from clazz.
            return (T) usedClass.newInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not instantiate class: " + clazz.getName() + ": " +
                                       e.getMessage(), e);
        }
    }

    public ModelRegistry getModelRegistry()
    {
        // Created on first use; a later setModelRegistry swaps it out, and entries made in the old
        // registry do not carry over.
        if (_modelRegistry == null)
            _modelRegistry = new ModelRegistry();
        return _modelRegistry;
    }

    public void setModelRegistry(ModelRegistry modelRegistry)
    {
        _modelRegistry = modelRegistry;
    }

    /**
     * Maps each object class to its model class by exact class; registering a class again replaces
     * its previous model.
     */
    public static class ModelRegistry
    {
        private HashMap<Class<?>, Class<?>> _modelMap = new HashMap<Class<?>, Class<?>>();

        public void registerModelClass(Class<?> modelClass, Class<?> objectClass)
        {
            _modelMap.put(objectClass, modelClass);
        }

        public Class<?> getModelClass(Object instance)
        {
            // A null instance throws NullPointerException here.
            return getModelClass(instance.getClass());
        }

        public Class<?> getModelClass(Class<?> objectClass)
        {
            return _modelMap.get(objectClass);
        }
    }
}
