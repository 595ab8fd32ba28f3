/*
 * Converts between stored resource positions and position models. getPosition builds a bound model
 * with ID and list; getPositionWithIds maps models back to their resource instances, keyed by ID
 * in list order.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PositionUtil {
	public static Position getPosition(Ident positionId, com.pelmeria.android.resources.position.Position position, PositionList positionList) {
		App.getInstance();
		Resource positionResource = CoreService.getResource(ResourceId.LIST);

		Position model;

		try {
			// The LIST resource picks the model class for the instance. Any failure in these four
			// steps is rethrown as a RuntimeException that names the instance.
			model = (Position) positionResource.instantiateModel(position);
			model.setId(positionId);
			model.setResourceInstance(position, false);
			model.setPositionList(positionList);

		} catch (Exception e) {
			throw new RuntimeException("Cannot create model for position instance: " + position + ": " + e.getMessage(), e);
		}
		return model;
	}

	public static Map<IdentByteArray, com.pelmeria.android.resources.position.Position> getPositionWithIds(List<Position> positions) {
		// LinkedHashMap keeps the order of the given list. A repeated ID keeps its first slot but
		// takes the later position's value.
		Map<IdentByteArray, com.pelmeria.android.resources.position.Position> positionMap = new LinkedHashMap<>();
		for (Position position : positions) {
			// Each ID must be an IdentByteArray, otherwise the cast throws ClassCastException.
			positionMap.put((IdentByteArray) position.getId(), position.getPosition());
		}
		return positionMap;
	}
}
