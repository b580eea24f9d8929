/*
 * Callback that receives a string tag when a JavaScript function call reaches the app.
 */
package com.wellatra.rccar.inface;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
