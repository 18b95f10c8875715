/*
 * Stand-in for the Unity Ads SDK: options of a show, none set here.
 */
package com.unity3d.ads;

public class UnityAdsShowOptions
{
}
