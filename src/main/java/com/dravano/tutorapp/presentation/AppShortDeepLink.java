package com.dravano.tutorapp.presentation;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

/**
 * Paths given in value are resolved under this custom-scheme prefix.
 */
@DeepLinkSpec(prefix = { "tutorapp://tutor_shortcut" })
public @interface AppShortDeepLink {
  String[] value();
}
