package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.time.DateTime;

import java.util.Map;

/**
 * Delivery with its timestamps and positions; the state is stored as a raw int index into
 * DeliveryState.
 */
public class Delivery
{
	@SerializableField(optional = true, position = 2, type = 22)
	private DateTime _createTime;

	@SerializableField(optional = true, position = 8, type = 22)
	private IdentByteArray _deliveryDetailId;

	@SerializableField(optional = true, position = 5, type = 22)
	private DateTime _estimatedDeliveryTime;

	@SerializableField(optional = true, position = 4, type = 22)
	private DateTime _loadTime;

	@SerializableField(optional = true, position = 0, type = 13)
	private String _name;

	@SerializableField(optional = true, position = 3, type = 22)
	private DateTime _packTime;

	@SerializableField(position = 9, type = 29)
	private Map<IdentByteArray, Position> _positions;

	/**
	 * Ordinal of DeliveryState; the enum constant order must match the integer values that are
	 * serialized.
	 */
	@SerializableField(position = 1, type = 1)
	private int _state;

	@SerializableField(optional = true, position = 7, type = 13)
	private String _transportInfo;

	@SerializableField(optional = true, position = 6, type = 22)
	private DateTime _unloadTime;

	/**
	 * Constructor of the delivery object.
	 */
	public Delivery()
	{
	}

	/**
	 * Constructor of the delivery object with all Params
	 * 
	 * @param name
	 *            name of delivery
	 * @param state
	 *            state of delivery
	 * @param createTime
	 *            timestamp of creation
	 * @param packTime
	 *            timestamp of packaging
	 * @param loadTime
	 *            timestamp of loading
	 * @param estimatedDeliveryTime
	 *            estimated timestamp of delivery
	 * @param unloadTime
	 *            timestamp of unloading
	 * @param transportInfo
	 *            information string of transport
	 * @param deliveryDetailId
	 *            delivery detailed identifier
	 * @param positions
	 *            positions within delivery
	 */
	public Delivery(final String name, final int state, final DateTime createTime, final DateTime packTime, final DateTime loadTime, final DateTime estimatedDeliveryTime, final DateTime unloadTime, final String transportInfo, final IdentByteArray deliveryDetailId, final Map<IdentByteArray, Position> positions)
	{
		super();
		this._name = name;
		this._state = state;
		this._createTime = createTime;
		this._packTime = packTime;
		this._loadTime = loadTime;
		this._estimatedDeliveryTime = estimatedDeliveryTime;
		this._unloadTime = unloadTime;
		this._transportInfo = transportInfo;
		this._deliveryDetailId = deliveryDetailId;
		// The map is stored as given, not copied, so later changes by the caller show through
		// getPositions.
		this._positions = positions;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString()
	{
		return "Delivery [_name=" + this._name + ", _state=" + this._state + ", _createTime=" + this._createTime + ", _packTime=" + this._packTime + ", _loadTime=" + this._loadTime + ", _estimatedDeliveryTime=" + this._estimatedDeliveryTime + ", _unloadTime=" + this._unloadTime + ", _transportInfo=" + this._transportInfo + ", _deliveryDetailId=" + this._deliveryDetailId + ", _positionsWithIds=" + this._positions + "]";
	}

	/**
	 * @return the createTime
	 */
	public DateTime getCreateTime()
	{
		return this._createTime;
	}

	/**
	 * @return the deliveryDetailId
	 */
	public IdentByteArray getDeliveryDetailId()
	{
		return this._deliveryDetailId;
	}

	/**
	 * @return the estimatedDeliveryTime
	 */
	public DateTime getEstimatedDeliveryTime()
	{
		return this._estimatedDeliveryTime;
	}

	/**
	 * @return the loadTime
	 */
	public DateTime getLoadTime()
	{
		return this._loadTime;
	}

	/**
	 * @return the name of the delivery.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @return the packTime
	 */
	public DateTime getPackTime()
	{
		return this._packTime;
	}

	/**
	 * @return the positionsWithIds
	 */
	public Map<IdentByteArray, Position> getPositions()
	{
		return this._positions;
	}

	/**
	 * @return the state of the delivery.
	 */
	public DeliveryState getState()
	{
		// An out-of-range value, negative or 7 and above, throws ArrayIndexOutOfBoundsException;
		// for example 3 maps to IN_TRANSIT.
		return DeliveryState.values()[_state];
	}

	/**
	 * @return the transportInfo
	 */
	public String getTransportInfo()
	{
		return this._transportInfo;
	}

	/**
	 * @return the unloadTime
	 */
	public DateTime getUnloadTime()
	{
		return this._unloadTime;
	}
}
