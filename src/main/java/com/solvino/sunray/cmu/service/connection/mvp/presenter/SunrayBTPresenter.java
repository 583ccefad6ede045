/*
 * Presenter typed to SunrayBTComponent as its view; it declares no methods beyond Presenter's.
 */
package com.solvino.sunray.cmu.service.connection.mvp.presenter;

import com.solvino.fwk.ble.v02.utils.mvp.presenter.Presenter;
import com.solvino.sunray.cmu.service.connection.mvp.component.SunrayBTComponent;

public interface SunrayBTPresenter extends Presenter<SunrayBTComponent>{
}
