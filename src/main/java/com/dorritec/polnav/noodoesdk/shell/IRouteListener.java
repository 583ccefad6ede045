package com.dorritec.polnav.noodoesdk.shell;

/**
 * Calculation and doing the route each report finish or failure through their own methods.
 */
public interface IRouteListener {
	
	public void OnCalculateFailed();
	
	public void OnCalculateFinish();
	
	public void OnDoRouteFailed(int errorCode);
	
	public void OnDoRouteFinish();
	
	/**
	 * Called when the car moves off the planned route.
	 */
	public void OnOffRoute();
	
	/**
	 * Called when the destination has been reached.
	 * @param hasNextWayPointFlag
	 */
	public void OnReachDestination(int hasNextWayPointFlag);
	
	/**
	 * Reports routing progress as a percentage.
	 */
	public void OnUpdateRoutingProgress(int routePercentage);
	
}
