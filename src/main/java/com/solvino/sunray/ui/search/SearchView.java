/*
 * Empty view contract for the search screen, typing SearchPresenter's view.
 */
package com.solvino.sunray.ui.search;

import com.solvino.sunray.mvp.BaseView;

public interface SearchView extends BaseView {
}
