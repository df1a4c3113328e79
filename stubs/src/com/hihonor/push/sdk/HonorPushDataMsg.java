/* Stand-in for the Honor push SDK's data message. */
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
}
