/*
 * Pairs a product identifier with an integer price; no unit is given here.
 */
package iap

data class PayWayProduct(
    val identifier: String,
    val price: Int
)
