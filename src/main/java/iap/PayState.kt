/*
 * Lists the payment states that PurchaseCoordinator hands to PayStateMachine.
 */
package iap

enum class PayState { SUCCESS, FAILURE, POLLING_RESULT_TIMEOUT, LOADING, NORMAL }
