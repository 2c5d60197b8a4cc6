package com.privonex.compat;

import android.view.KeyEvent;

/**
 * Stand-in for android.support.v4.view.KeyEventCompat, which androidx dropped; the slider
 * library's ViewPagerEx is remapped to this class by AarPrep (see pom.xml).
 */
public final class KeyEventCompat {
  private KeyEventCompat() {}

  public static boolean hasModifiers(KeyEvent event, int modifiers) {
    return event.hasModifiers(modifiers);
  }

  public static boolean hasNoModifiers(KeyEvent event) {
    return event.hasNoModifiers();
  }
}
