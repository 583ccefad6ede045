/*
 * Immutable record of a location-sharing state change for one group, carrying the state code, the
 * group id and an end time.
 */
package com.solvino.sunray.model;

public class GroupEvent {
	/**
	 * State codes returned by getState; the constructor stores any int unchecked.
	 */
	public static final int STATE_SHARE_LOCATION_UNKNOWN = 0;
	public static final int STATE_SHARE_LOCATION_START = 1;
	public static final int STATE_SHARE_LOCATION_END = 2;

	private int state;
	private String groupId;
	private long endTime;

	public GroupEvent(int state, String groupId, long endTime) {
		this.state = state;
		this.groupId = groupId;
		this.endTime = endTime;
	}

	public int getState() {
		return state;
	}

	public String getGroupId() {
		return groupId;
	}

	public long getEndTime() {
		return endTime;
	}
}
