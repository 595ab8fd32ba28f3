package com.pelmeria.sonepar.ca.resources.position;

import com.pelmeria.android.resources.position.PositionFields;

import java.io.Serializable;

/**
 * Extension of framework PositionFields for SOCA.
 */
public class SOCAPositionFields extends PositionFields implements Serializable {

    // there are no SOCA specific fields in Position fields.
    public SOCAPositionFields() {
        // Adds Serializable on top of the framework fields but no new data.
        super();
    }

}
