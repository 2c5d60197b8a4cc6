/*
 * Declares an empty public class Test with no fields or methods.
 */
package com.privonex;

public class Test {
}
