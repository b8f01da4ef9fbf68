// Stand-in for the CSJ ad SDK's TTLocation (only named as a return type).
package com.bytedance.sdk.openadsdk;

public class TTLocation {
}
