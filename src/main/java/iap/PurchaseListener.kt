package iap

/**
 * Listener interface for purchase callbacks in the Android IAP flow.
 */
interface PurchaseListener {
    /**
     * Called when a subscription agreement has been successfully created.
     */
    fun onSubscriptionAgreementSuccess(productId: String, agreementId: String, amountFen: Int)

    /**
     * Called when a third-party payment (WeChat Pay / Alipay) has been successfully made.
     */
    fun onThirdPayPurchaseSuccess(productId: String, preorderId: String, amountFen: Int)

    /**
     * Called when the purchase state changes.
     */
    fun onChangePurchaseState(payState: PayState)

    /**
     * Shows a loading HUD.
     */
    fun showHUD()

    /**
     * Hides the loading HUD.
     */
    fun hideHUD()
}
