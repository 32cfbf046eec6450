/*
 * Stand-in for the Facebook Audience Network SDK: just what ads.FBAdLoader uses.
 */
package com.facebook.ads;

public class AdError {
}
