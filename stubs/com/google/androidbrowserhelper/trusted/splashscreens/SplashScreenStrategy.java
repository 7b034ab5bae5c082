// Stand-in for the browser helper library's splash screen strategy type (com.google.androidbrowserhelper, not served
// by the registries reached here); TwaLauncher.launch takes one, and the Auth0 library hands it none.
package com.google.androidbrowserhelper.trusted.splashscreens;

public interface SplashScreenStrategy {
}
