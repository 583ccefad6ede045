package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

/**
 * What the preview presenter asks of its screen. isValid and the waiting-dialog calls it also uses
 * come from BaseView.
 */
public interface NavigationPreviewView extends BaseView {



	/**
	 * Replace the waypoints shown on the map
	 */
	void setWaypoints(List<Waypoint> waypoints);

	/**
	 * Draw route through the waypoints
	 */

	boolean  drawRoute(boolean fromCurrentLocation);

	/**
	 * Cancel draw route
	 */
	boolean cancelDrawRoute();


	/**
	 * Show best fit view to the target position.
	 */
	void showBestFitView();

	/**
	 * Info dialog
	 *
	 * @param title            dialog title
	 * @param context          dialog content
	 * @param positiveCaption  button caption of the OK button
	 */
	void showMessageDialog(String title, String context, String positiveCaption);

	/**
	 * Same parameters as showMessageDialog. The activity shows a single negative-button dialog
	 * whose click does nothing further.
	 */
	void showNegativeButtonDialog( String title,  String context,  String positiveCaption);


}
