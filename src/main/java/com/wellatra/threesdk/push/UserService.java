/*
 * Subclasses the JPush common service and adds nothing, so all behaviour is inherited.
 */
package com.wellatra.threesdk.push;

import cn.jpush.android.service.JCommonService;

public class UserService extends JCommonService {
}
