package com.dorritec.polnav.noodoesdk.shell;

/**
 * Gesture callbacks. MapSurfaceView passes this listener to its gesture handler only when the
 * surface is created.
 */
public interface IGestureUIResponseListener {
	
	/**
	 * Called with the single tapping location
	 * @param tappingLocation
	 */
    public void click(LocationCoordinate tappingLocation);
    
    /**
     * Called with the long pressing location
     * @param longPressingLocation
     */
    public void longPress(LocationCoordinate longPressingLocation);
    
    /**
     * Called when the map is moved
     */
    public void updateMoveUI();
    
    /**
     * Called when the map is rotated
     */
    public void rotate();
    
}
