// Stand-in for the ad SDK's ad slot (ad services are not rebuilt): the placement and channel a
// feed loads its ads for.
package ads

open class AdSlot(val placementId: String, val channel: String?)
