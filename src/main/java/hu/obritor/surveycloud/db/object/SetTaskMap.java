/*
 * Keeps the map it is given, not a copy, and getMap returns that same map, so changes through it
 * change this object.
 */
package hu.obritor.surveycloud.db.object;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The set task definitions of a contact sheet's items, keyed by contact sheet item id.
 */
public class SetTaskMap implements Serializable {
	private final Map<Integer, List<SetTaskData>> map;

	public SetTaskMap(Map<Integer, List<SetTaskData>> map) {
		this.map = map;
	}

	public Map<Integer, List<SetTaskData>> getMap() {
		return map;
	}
}
