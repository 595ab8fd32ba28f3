package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;

/**
 * The abstract class for Analytics hit events.
 */
public abstract class Hit extends AnalyticsMessage {

    /**
     * Sentinel ID written when the context is null; shares the value -1 with the missing category
     * ID.
     */
    private static final int MISSING_TRACK_CONTEXT_ID = -1;

    private static final int MISSING_TRACK_CATEGORY_ID = -1;

    /**
     * The category of this hit event.
     */
    private TrackCategory _category;

    /**
     * The context of this hit event.
     */
    private TrackContext _context;

    /**
     * The category ID of this hit event.
     */
    @SerializableField(position = 0, type = 6)
    private int _categoryInt;

    /**
     * The context ID of this hit event.
     */
    @SerializableField(position = 1, type = 6)
    private int _contextInt;

    /**
     * Name of the view, or event name (optional).
     */
    @SerializableField(position = 2, type = 13, optional = true)
    private String _name;

    /**
     * Article ID (optional).
     */
    @SerializableField(position = 4, type = 22, optional = true)
    private Ident32 _articleId;

    /**
     * Department ID (optional).
     */
    @SerializableField(position = 3, type = 22, optional = true)
    private Ident32 _departmentId;

    /**
     * News ID (optional).
     */
    @SerializableField(position = 5, type = 22, optional = true)
    private Ident32 _newsId;

    /**
     * String identifier of a data source.
     */
    @SerializableField(position = 6, type = 13, optional = true)
    private String _source;

    /**
     * Constructs a new hit event object.
     * @param category The track category of the hit event.
     * @param context The track context  of the hit event.
     */
    public Hit(TrackCategory category, TrackContext context) {
        // Delegates first so the category is set and checked before the context.
        this(category);

        // Debug-only check; outside debug builds a null context is stored and its ID becomes -1.
        IfxAssert.debugAssertNotNull(context, "TrackContext cannot be null.");
        setTrackContext(context);
    }

    public Hit(TrackCategory category) {
        // Debug-only check; a null category is otherwise accepted and stored with ID -1.
        IfxAssert.debugAssertNotNull(category, "TrackCategory cannot be null.");
        setCategory(category);
    }

    /**
     * Leaves category and context null and both IDs 0, not the -1 sentinel; callers must set them
     * before sending.
     */
    public Hit() {
    }

    /**
     * Returns the article ID.
     * @return The article ID.
     */
    public Ident32  getArticleId() {
        return _articleId;
    }

    /**
     * Returns the category of the hit event.
     * @return The category.
     */
    public TrackCategory getCategory() {
        return _category;
    }

    /**
     * Returns the department ID.
     * @return The department ID.
     */
    public Ident32 getDepartmentId() {
        return _departmentId;
    }

    /**
     * Returns the name of the view, or the event name.
     * @return The name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the source of the hit event.
     * @return The source.
     */
    public String getSource() {
        return _source;
    }

    /**
     * Returns the context of the hit event.
     * @return The context.
     */
    public TrackContext getTrackContext() {
        return _context;
    }

    /**
     * Returns the news ID.
     * @return The news ID.
     */
    public  Ident32  getNewsId(){
        return _newsId;
    }

    /**
     * Sets the article ID.
     * @param articleId The article ID.
     */
    public void setArticleId(Ident32 articleId) {
        this._articleId = articleId;
    }

    /**
     * Sets the category of the hit event.
     * @param category The category.
     */
    public void setCategory(TrackCategory category) {
        this._category = category;
        // Keeps the enum and its serialized ID in step; always set the category through this
        // method, never the field alone.
        this._categoryInt = category != null ? category.id() : MISSING_TRACK_CATEGORY_ID;
    }

    /**
     * Sets the department ID.
     * @param departmentId The department ID.
     */
    public void setDepartmentId(Ident32 departmentId) {
        this._departmentId = departmentId;
    }

    /**
     * Sets the name of the view, or the event name.
     * @param name The name.
     */
    public void setName(String name) {
        this._name = name;
    }

    /**
     * Sets the source of the hit event.
     * @param source The source.
     */
    public void setSource(String source) {
        this._source = source;
    }

    /**
     * Sets the context of the hit event.
     * Note: it sets the int ID for context.
     * @param context The context.
     */
    public void setTrackContext(TrackContext context) {
        this._context = context;
        // Same pairing as setCategory: the context ID is derived here and stored as -1 for null.
        this._contextInt = context != null ? context.id() : MISSING_TRACK_CONTEXT_ID;
    }

    /**
     * Sets the news ID.
     * @param newsId The news ID.
     */
    public void setNewsId(Ident32 newsId){
        this._newsId = newsId;
    }

    /**
     * Returns the track category ID of the hit event.
     * @return The track category ID.
     */
    protected int getCategoryInt() {
        return _categoryInt;
    }

    /**
     * Returns the track context ID of the hit event.
     * @return The context ID.
     */
    protected int getContextInt() {
        return _contextInt;
    }

}
