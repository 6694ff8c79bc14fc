package iap

/**
 * The result map that the Alipay SDK's PayTask.payV2 answers: "resultStatus" ("9000" paid,
 * "6001" cancelled, others failed), "result" and "memo".
 */
class AlipayResult(raw: Map<String, String>) {
    val resultStatus: String? = raw["resultStatus"]
    val result: String? = raw["result"]
    val memo: String? = raw["memo"]
}
