/*
 * Deep link delegate whose only source of routes is the one AppDeepLinkModuleLoader passed to the
 * constructor, wrapped in a one-element list.
 */
package com.dravano.tutorapp.presentation;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
  public DeepLinkDelegate(AppDeepLinkModuleLoader loader) {
    super(Arrays.asList(loader));
  }
}
