package report

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.CommonReportCreate
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 19: a report on a post, with its reason and description, is accepted by the server. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ReportPostTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun aPostReportIsAccepted() {
        FeedsServer.signIn()
        val post = FeedsServer.post(FeedsServer.newUser(), "theirs")

        var sent = false
        ReportSubmitter(ReportTargetType.POST, post.id)
            .submit(CommonReportCreate(post.id, ReportType.POLITICS, "not for here", emptyList()), { sent = true }, { throw AssertionError("report failed") })
        FeedsServer.await { sent }
    }
}
