/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package com.privonex.presenter;

public interface MainActivityPresenter {
}
