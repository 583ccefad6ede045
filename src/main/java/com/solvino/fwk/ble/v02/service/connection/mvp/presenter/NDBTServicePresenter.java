/*
 * Adds no methods to Presenter; it only fixes the presenter's component type to
 * NDBTServiceComponent.
 */
package com.solvino.fwk.ble.v02.service.connection.mvp.presenter;

import com.solvino.fwk.ble.v02.service.connection.mvp.component.NDBTServiceComponent;
import com.solvino.fwk.ble.v02.utils.mvp.presenter.Presenter;

public interface NDBTServicePresenter extends Presenter<NDBTServiceComponent> {

}
