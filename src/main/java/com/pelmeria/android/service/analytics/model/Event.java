package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.ArrayUtil;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Arrays;

/**
 * Object representing a user/app action event.
 */
public class Event extends Hit {

    /**
     * Stored as the action ID when the action is null, so the serialized int field always holds a
     * value.
     */
    private static final int MISSING_TRACK_ACTION_ID = -1;

    /**
     * Action of the event.
     */
    private TrackAction _action;

    /**
     * The action ID of the event.
     */
    @SerializableField(position = 0, type = 6)
    private int _actionInt;

    /**
     * ID of the attribute (optional).
     */
    @SerializableField(position = 2, type = 6, optional = true)
    private Integer _attributeId;

    /**
     * Article IDs of the event.
     */
    @SerializableField(position = 3, type = 23)
    private Ident32[] _articleIds = new Ident32[]{};

    /**
     * Error ID of the event.
     */
    @SerializableField(position = 4, type = 6)
    private int _error;

    /**
     * Search token of the event (optional).
     */
    @SerializableField(position = 1, type = 13, optional = true)
    private String _searchToken;

    /**
     * Quantity of an article (optional).
     */
    @SerializableField(position = 5, type = 6, optional = true)
    private Integer _quantity;

    public Event() {
        super();
    }

    /**
     * Constructs a new analytics event.
     * @param category The track category of the event.
     * @param context The track context of the event.
     * @param action The action of the event.
     */
    public Event(TrackCategory category, TrackContext context, TrackAction action) {
        // The category and context are asserted non-null by the Hit constructor before the action
        // is checked.
        super(category, context);

        // The assertion only acts in debug builds; in other builds a null action still reaches
        // setAction and is stored as -1.
        IfxAssert.debugAssertNotNull(action, "TrackAction cannot be null.");
        setAction(action);
    }

    /**
     * Creates a string representation of the event.
     * @return The string representation.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Event [");
        sb.append("category=").append(getCategory()).append("(").append(getCategoryInt()).append(")");
        sb.append(", context=").append(getTrackContext()).append("(").append(getContextInt()).append(")");
        // The action is printed with its raw ID, so a null action shows as "null(-1)".
        sb.append(", action=").append(getAction()).append("(").append(_actionInt).append(")");

        if(getName() != null) {
            sb.append(", name=").append(getName());
        }

        if(getArticleId() != null) {
            sb.append(", articleId=").append(getArticleId());
        }

        if(_quantity != null) {
            sb.append(", quantity=").append(_quantity);
        }

        // The setter never stores null, so this branch is taken whenever the array was set through
        // setArticleIds, even when it is empty.
        if(_articleIds != null) {
            sb.append(", articleIds=").append(Arrays.toString(_articleIds));
        }

        if(getDepartmentId() != null) {
            sb.append(", departmentId=").append(getDepartmentId());
        }
        if(_searchToken != null) {
            sb.append(", searchToken=").append(_searchToken);
        }
        if(_attributeId != null) {
            sb.append(", attributeId=").append(_attributeId);
        }
        if(getSource() != null) {
            sb.append(", source=").append(getSource());
        }
        // Error is a primitive and has no unset state, so it is always printed, with 0 when never
        // set.
        sb.append(", error=").append(getError());

        sb.append("]");

        return sb.toString();
    }

    /**
     * Returns the action of the event.
     * @return The action.
     */
    public TrackAction getAction() {
        return _action;
    }

    /**
     * Returns the article IDs of the event.
     * @return The article IDs.
     */
    public Ident32[] getArticleIds() {
        // Returns the internal array itself, so changes made by the caller alter this event.
        return _articleIds;
    }

    /**
     * Returns the attribute ID associated with the event.
     * @return The attribute ID.
     */
    public Integer getAttributeId() {
        return _attributeId;
    }

    /**
     * Returns the error of the event.
     * @return The error.
     */
    public int getError() {
        return _error;
    }

    /**
     * Returns the quantity of the article.
     * @return The quantity.
     */
    public Integer getQuantity() {
        return _quantity;
    }

    /**
     * Returns the search token of the event.
     * @return The search token.
     */
    public String getSearchToken() {
        return _searchToken;
    }

    /**
     * Sets the action of the event.
     * @param action The action.
     */
    public void setAction(TrackAction action) {
        this._action = action;
        // Action and its ID are updated together; -1 is stored for a null action so the required
        // int field is never left stale.
        _actionInt = action != null ? action.id() : MISSING_TRACK_ACTION_ID;
    }

    /**
     * Sets the article IDs of the event.
     * @param articleIds The article IDs
     */
    public void setArticleIds(Ident32[] articleIds) {
        // A null argument becomes an empty array, so the serialized array field is never null.
        this._articleIds = ArrayUtil.emptyArrayIfNull(articleIds);
    }

    /**
     * Sets the attribute ID.
     * @param attributeId The attribute ID.
     */
    public void setAttributeId(Short attributeId) {
        // The Short is widened to the Integer field; null clears the optional field instead of
        // failing on unboxing.
        if(attributeId != null) {
            this._attributeId = (int)attributeId;
        } else {
            this._attributeId = null;
        }
    }

    /**
     * Sets the error of the event.
     * @param error The error.
     */
    public void setError(int error) {
        this._error = error;
    }

    /**
     * Sets the quantity of the article.
     * @param quantity The quantity.
     */
    public void setQuantity(Integer quantity) {
        this._quantity = quantity;
    }

    /**
     * Sets the search token of the event.
     * @param searchToken The search token.
     */
    public void setSearchToken(String searchToken) {
        this._searchToken = searchToken;
    }

    @Override
    public int getType() {
        // Type code 1 marks an event, distinguishing it from AppView's 0.
        return 1;
    }

}
