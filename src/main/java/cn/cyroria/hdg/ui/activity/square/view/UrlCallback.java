/*
 * Receives the url of an audio item after it is tapped.
 */
package cn.cyroria.hdg.ui.activity.square.view;

public interface UrlCallback {
    void onUrl(String url);
}
