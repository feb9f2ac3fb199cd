package com.dravano.tutorapp.presentation;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

/**
 * Every path given in value is registered under both prefixes.
 */
@DeepLinkSpec(prefix = {"https://tutorsite.example","https://www.tutorsite.example"})
public @interface WebDeepLink {
    String[] value();
}
