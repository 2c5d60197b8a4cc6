/*
 * An empty interface with no callbacks; it only names a view type.
 */
package com.privonex.view;

public interface MainActivityView {
}
