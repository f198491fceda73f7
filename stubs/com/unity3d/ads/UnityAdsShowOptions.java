// Stand-in for the Unity Ads SDK's show options (not served here): it carries nothing.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
