package com.tormelin.reader.webview;

import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * The handler of actions run from a web page. Actions tell the page through it: message 4 runs
 * the "js_callback" script of its data, 6 calls the script function "js_name" with the '|'
 * separated "js_para", 9 shows the wait dialog, and 16 shows it and hides it after "delay" ms.
 */
public class WebViewActionHandler extends NdActionHandler {
}
