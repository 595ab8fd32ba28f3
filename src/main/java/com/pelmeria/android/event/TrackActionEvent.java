/*
 * Mutable analytics event that carries a tracking action, category and context plus optional
 * details: a login error code, a name, an article id with a quantity, or a news id. The
 * category-based constructors all chain to the three-argument one and add at most one group of
 * details; anything not set stays null until a setter assigns it. The context accessors implement
 * TrackableEvent, so the context can be filled in or replaced after the event is built.
 */
package com.pelmeria.android.event;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;

public class TrackActionEvent implements TrackableEvent {

    private TrackAction _trackAction;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private LoginErrorCode _errorCode;
    private String _name;
    private Ident32 _articleId;
    private Ident32 _newsId;
    private Integer _quantity;

    /**
     * Only the action is set; category and context stay null until their setters are called.
     */
    public TrackActionEvent(TrackAction trackAction) {
        _trackAction = trackAction;
    }

    public TrackActionEvent(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _trackAction = trackAction;
    }

    public TrackActionEvent(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction, LoginErrorCode errorCode) {
        this(trackCategory, trackContext, trackAction);
        _errorCode = errorCode;
    }

    public TrackActionEvent(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction, String name) {
        this(trackCategory, trackContext, trackAction);
        _name = name;
    }

    /**
     * The usage count is stored as the quantity, readable through getQuantity.
     */
    public TrackActionEvent(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction, Ident32 articleId, Integer usageCount) {
        this(trackCategory, trackContext, trackAction);
        _articleId = articleId;
        _quantity = usageCount;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }


    public String getName() {
        return _name;
    }

    public Integer getQuantity() {
        return _quantity;
    }

    public TrackAction getTrackAction() {
        return _trackAction;
    }

    public LoginErrorCode getErrorCode() {
        return _errorCode;
    }

    public Ident32 getArticleId() {
        return _articleId;
    }

    /**
     * No constructor sets the news id; it is only assigned through setNewsId.
     */
    public Ident32 getNewsId() {
        return _newsId;
    }

    public void setArticleId(Ident32 articleId) {
        _articleId = articleId;
    }

    public void setErrorCode(LoginErrorCode errorCode) {
        _errorCode = errorCode;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setNewsId(Ident32 newsId) {
        _newsId = newsId;
    }

    public void setTrackAction(TrackAction trackAction) {
        _trackAction = trackAction;
    }

    public void setQuantity(Integer quantity) {
        _quantity = quantity;
    }
}
