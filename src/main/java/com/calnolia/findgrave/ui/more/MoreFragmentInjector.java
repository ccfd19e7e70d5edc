package com.calnolia.findgrave.ui.more;

import com.calnolia.findgrave.storage.AppPreferences;

/**
 * Performs field injection for {@link MoreFragment}.
 */
public final class MoreFragmentInjector {

  /**
   * Writes the package-private settings field that onCreateView reads right after injection.
   */
  public static void setSettings(MoreFragment moreFragment, AppPreferences settings) {
    moreFragment.settings = settings;
  }
}
