/*
 * Adds three serialized fields to the contract fields, each read only through a getter: a
 * consignment flag, an optional object id and an optional consignment name.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.contract.ContractFields;

/**
 * Contract fields of a job site contract: the server's object id and, for consignment stock, the
 * consignment's name.
 */
public class JobSiteContractFields extends ContractFields {

    /**
     * Positions 0 to 2 fix the order of these fields; only the boolean is not marked optional.
     */
    @SerializableField(position = 0, type = 13, optional = true)
    protected String _objectId;

    @SerializableField(position = 1, type = 0)
    protected boolean _consignment;

    @SerializableField(position = 2, type = 13, optional = true)
    protected String _consignmentName;

    public String getObjectId() {
        return _objectId;
    }

    public boolean isConsignment() {
        return _consignment;
    }

    public String getConsignmentName() {
        return _consignmentName;
    }

    @Override
    public String toString() {
        return "JobSiteContractFields [objectId=" + _objectId + ", consignment=" + _consignment + ", consignmentName=" + _consignmentName + "]";
    }
}
