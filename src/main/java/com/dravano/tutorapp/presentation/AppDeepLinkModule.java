/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dravano.tutorapp.presentation;

class AppDeepLinkModule {
}
