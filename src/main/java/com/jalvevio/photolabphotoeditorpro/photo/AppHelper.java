/*
 * Application subclass holding two shared static strings: a font asset file name and a prefix for
 * the app's rating page address.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Application;

public class AppHelper extends Application {

    public static String roboto_font_path = "Roboto-Regular.ttf";
    public static String rate_url = "https://play.google.com/store/apps/details?id=" ;

}
