/*
 * Submits a report about one target. Both instance methods convert their report into a ReportBase
 * and pass it, with the stored target type, to the companion's send. send needs the current user's
 * token, builds a service with that token, picks the endpoint from the target type and enqueues
 * the call asynchronously. Once a request is enqueued, each outcome calls exactly one of the two
 * callbacks.
 */
package report

import api.DomoApi
import com.talribex.community.service.model.CommonReportCreate
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.ReportBase
import com.talribex.community.service.model.TorratixRuleReportCreate
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportSubmitter(val reportTargetType: ReportTargetType, val targetId: String) {

    /**
     * 通用举报提交方法
     *
     * @param report 具体要提交的举报对象
     * @param success 提交成功后的回调函数
     * @param failure 提交失败后的回调函数
     */
    fun submit(report: CommonReportCreate, success: () -> Unit, failure: () -> Unit) {
        // toRequestParams yields the ReportBase that send expects.
        ReportSubmitter.send(reportTargetType, report.toRequestParams(), success, failure)
    }

    /**
     * Follows the same path as submit. The endpoint is still chosen only by reportTargetType, not
     * by the kind of report.
     */
    fun submitTorratixRule(report: TorratixRuleReportCreate, success: () -> Unit, failure: () -> Unit) {
        ReportSubmitter.send(
            reportTargetType,
            report.toRequestParams(),
            success,
            failure
        )
    }

    companion object {
        /**
         * 发送举报请求；当前用户未登录或没有 token 时不发送，也不回调。
         *
         * @param type 举报目标的类型（帖子、评论、社区、用户）。
         * @param base 具体的举报数据。
         * @param success 请求成功的回调函数。
         * @param failure 请求失败的回调函数。
         */
        private fun send(type: ReportTargetType, base: ReportBase, success: () -> Unit, failure: () -> Unit) {
            // With no user or no token, this returns silently and neither callback runs, so a
            // caller waiting on them never hears back.
            val token = UserCenter.getCurrentUserProvider().currentUser?.token ?: return

            // A new service is built on every send, carrying the token of the current user.
            val reportApi = api.DomoServiceFactory.createDomoService(token)

            // This when is used as an expression, so it must cover all four ReportTargetType
            // values; a new target type will not compile until it gets an endpoint here.
            val call = when (type) {
                ReportTargetType.POST -> reportApi.reportPost(base)

                ReportTargetType.COMMENT -> reportApi.reportComment(base)

                ReportTargetType.COMMUNITY -> reportApi.reportTorratix(base)

                ReportTargetType.USER -> reportApi.reportUser(base)
            }

            call.enqueue(object : Callback<DomoCodeResult> {
                override fun onResponse(call: Call<DomoCodeResult>, response: Response<DomoCodeResult>) {
                    // Success needs a body whose code is exactly 0. An HTTP error status, where
                    // body() is null, or a body with code 1, both go to failure.
                    if (response.body()?.code == 0) {
                        success()
                    } else {
                        failure()
                    }
                }

                // Transport errors and errors while reading the response also end in failure.
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    failure()
                }
            })
        }
    }
}
