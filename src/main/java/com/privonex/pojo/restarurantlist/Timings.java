/*
 * Serializable type with no fields, so every instance carries the same empty state.
 */
package com.privonex.pojo.restarurantlist;

import java.io.Serializable;

public class Timings implements Serializable {
}
