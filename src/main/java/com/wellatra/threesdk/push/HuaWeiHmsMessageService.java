/*
 * Declares an empty class with no fields or methods, so it does nothing at run time.
 */
package com.wellatra.threesdk.push;

public class HuaWeiHmsMessageService {
}
