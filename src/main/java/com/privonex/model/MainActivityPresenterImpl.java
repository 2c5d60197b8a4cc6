/*
 * Implements MainActivityPresenter while declaring no fields or methods of its own.
 */
package com.privonex.model;

import com.privonex.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {

}
