package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Object representing an application page view.
 */
public class AppView extends Hit {

    /**
     * ID of the view (optional).
     */
    @SerializableField(position = 0, type = 13, optional = true)
    private String _pageId;

    /**
     * No-argument constructor leaves category and context unset, so both stored IDs stay 0 rather
     * than the -1 used for a null value, until the setters are called.
     */
    public AppView() {
        super();
    }

    /**
     * Constructs a new AppView object.
     * @param category The category of the view.
     */
    public AppView(TrackCategory category) {
        super(category);
    }

    /**
     * Constructs a new AppView object.
     * @param category The category of the view.
     * @param context The context of the view.
     */
    public AppView(TrackCategory category, TrackContext context) {
        super(category, context);
    }

    /**
     * Creates a string representation of the view.
     * @return The string representation.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppView [");
        // Each enum is printed with its stored integer ID, so a mismatch between the enum and the
        // serialized ID shows up in logs.
        sb.append("category=").append(getCategory()).append("(").append(getCategoryInt()).append(")");
        sb.append(", context=").append(getTrackContext()).append("(").append(getContextInt()).append(")");

        if(getName() != null) {
            sb.append(", name=").append(getName());
        }

        if(getArticleId() != null) {
            sb.append(", articleId=").append(getArticleId());
        }

        if(getDepartmentId() != null) {
            sb.append(", departmentId=").append(getDepartmentId());
        }

        // Optional fields are appended only when set, so an unset page ID adds nothing rather than
        // "null".
        if(_pageId != null) {
            sb.append(", pageId=").append(_pageId);
        }

        if(getNewsId() != null) {
            sb.append(", newsId=").append(getNewsId());
        }

        if(getSource() != null) {
            sb.append(", source=").append(getSource());
        }

        sb.append("]");

        return sb.toString();
    }

    /**
     * Returns the page ID of the view.
     * @return The page ID.
     */
    public String getPageId() {
        return _pageId;
    }

    /**
     * Sets the page ID of the view.
     * @param pageId The page id.
     */
    public void setPageId(String pageId) {
        this._pageId = pageId;
    }

    @Override
    public int getType() {
        // Type code 0 marks a page view; Event returns 1, so the two must stay distinct.
        return 0;
    }

}
