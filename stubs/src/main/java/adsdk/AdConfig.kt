// Stand-in for the ad SDK's slot configuration (ad services are not rebuilt): the slot a feed's
// ad provider hands back and later loads more ads for.
package adsdk

typealias AdConfig = ads.AdSlot
