package com.pelmeria.android.service.analytics;

import java.io.Serializable;

/**
 * The screen or flow an analytics action happened in; implemented by enums and passed on to
 * activities as the "trackContext" extra.
 */
public interface TrackContext extends Serializable {

    /**
     * Serializable, so an implementing enum can travel as an activity extra.
     */
    int id();

}
