// Stand-in for NERtc's user-joined extra info (voice SDK, not served); the app reads none of it.
package com.netease.lava.nertc.sdk;

public class NERtcUserJoinExtraInfo {
}
