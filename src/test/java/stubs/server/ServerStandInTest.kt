/*
 * Checks DomoServerStub through the app's real clients: phone sign-in, communities, posts, votes,
 * comments, notifications, follows, OSS uploads, AI generation and Alipay preorders. Each test
 * starts the stub on a port it picks, points the app's server address and the OSS client at it,
 * and stops it afterwards. signIn goes through the full SMS flow and returns a token, which the
 * tests pass to the service factories. data() runs a call on the test thread and unwraps its
 * result, so each step finishes before the next one reads state back.
 */
package stubs.server

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics3.UploadImageType
import api.DomoApi
import api.DomoApiClient
import api.DomoServiceFactory
import api.ServiceFactory
import app.domo.usercenter.loginWithPhone
import com.alibaba.sdk.android.oss.OSSClient
import com.talribex.community.model.PostType
import com.talribex.community.model.Topic
import com.talribex.community.service.model.AIGenerateInfoIn
import com.talribex.community.service.model.CommentCreate
import com.talribex.community.service.model.Gender
import com.talribex.community.service.model.PhoneValidErrorCode
import com.talribex.community.service.model.PostCreate
import com.talribex.community.service.model.PostVote
import com.talribex.community.service.model.SelfInitInfo
import com.talribex.community.service.model.SendSMSBodyV2
import com.talribex.community.service.model.TorratixCreate
import com.talribex.community.service.model.UserFollowIn
import com.talribex.community.service.model.VelmeZaGenerateStatusOut
import com.talribex.community.usercenter.UserCenter
import config.AppEnvironment
import cool.domo.community.android.service.model.PreorderIn
import photo.upload.ImageFormat
import upload.OssUploader
import upload.createOssService
import upload.getUploadToken
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import java.net.URL
import java.util.Date
import com.talribex.community.feeds.FeedsServer

/** The app's own clients against the server stand-in: each test changes state, then reads it back. */
@RunWith(AndroidJUnit4::class)
class ServerStandInTest {
    private lateinit var base: String

    @Before
    fun startServer() {
        // start() returns the port, which builds the base address that all the clients below
        // share.
        base = "http://127.0.0.1:${DomoServerStub.start()}/"
        AppEnvironment.domoServer = base
        OSSClient.setServerBaseUrl(base)
    }

    @After
    fun stopServer() = DomoServerStub.stop()

    /**
     * Runs the call synchronously; a missing body makes !! throw, which fails the test at that
     * call.
     */
    private fun <T> Call<com.talribex.community.service.model.DomoResult<T>>.data(): T = execute().body()!!.data

    /** SMS code, phone login (a new account registers), self-init: the token of a signed-in user. */
    private fun signIn(phone: String, name: String): String {
        var sent = false
        DomoApiClient.sendSmsV2(SendSMSBodyV2("86", phone, "ticket", "rand"), { sent = true }, { t, _ -> throw t })
        FeedsServer.await { sent }
        // The code is read from the stub's record, keyed by country code and phone joined with a
        // space.
        val code = DomoServerStub.state.smsCodes.getValue("86 $phone")
        var wrong: PhoneValidErrorCode? = null
        var token: String? = null
        // A first login with 000000 must come back CODE_INVALID, showing the stub checks the code
        // before the real one is tried.
        UserCenter.getInstance().loginWithPhone("86", phone, "000000", null, { }, { }, { _, c -> wrong = c })
        FeedsServer.await { wrong != null }
        assertEquals(PhoneValidErrorCode.CODE_INVALID, wrong)
        UserCenter.getInstance().loginWithPhone("86", phone, code, null, { }, { token = it.token }, { t, _ -> throw t })
        FeedsServer.await { token != null }
        // selfInit sets the name, gender and birth date, and the answer must show the account as
        // inited under that name.
        val login = DomoServiceFactory.createDomoService(token).selfInit(SelfInitInfo(name, Gender.FEMALE, Date(0), null)).data()
        assertTrue(login.initedInfo)
        assertEquals(name, login.username)
        return token!!
    }

    @Test
    fun accountsPostsCommentsAndNotifications() {
        val alice = signIn("13800000001", "alice")
        val bob = signIn("13800000002", "bob")
        val a = DomoServiceFactory.createDomoService(alice)
        val b = DomoServiceFactory.createDomoService(bob)
        val community = a.createTorratix(TorratixCreate(Topic.CULTURE, "Cats", "about cats", Uri.parse(base + "icon.png"))).data()
        val post = a.createPost(PostCreate(community.id, "Hello", PostType.TEXT.raw, listOf(), null, "hi", listOf())).data()
        // The new post is the only one listed in its community.
        assertEquals(listOf(post.postId), a.getTorratixPosts(community.id, 0, 20, "NEWEST", null, null, null, null).data().map { it.postId })

        b.votePost(PostVote(post.postId, 1)).execute()
        // Bob's vote of 1 shows up as the post's vote when Alice reads it.
        assertEquals(1, a.fetchPostDetail(post.postId).data().vote)

        b.createComment(CommentCreate(post.postId, "nice", null, null)).data()
        assertEquals(listOf("nice"), a.fetchComments(post.postId, 0, 20, "HOT").data().map { it.content })

        val summary = ServiceFactory.createService(alice).getNotificationSummary().data()
        // Bob's vote and comment each leave one unread notification for Alice, the post's author.
        assertEquals(1, summary.unreadVoteCount)
        assertEquals(1, summary.unreadCommentCount)

        // The community's creator is Alice, so this follow makes Bob her one follower.
        b.followUser(UserFollowIn(true, community.creatorUID.toInt())).execute()
        assertEquals(1, a.getFollowers(0, 20).data().total)
    }

    @Test
    fun uploadedBytesAreServedBack() {
        val token = signIn("13800000003", "carol")
        val upload = DomoApi.createOssService(token).getUploadToken(UploadImageType.POST_IMAGE).execute().body()!!
        val bytes = byteArrayOf(1, 2, 3, 4)
        // The object key is the token's prefix plus .png, and the same key names the stored object
        // below.
        val key = "${upload.objectKeyPrefix}.png"
        OssUploader.createClient(ApplicationProvider.getApplicationContext(), upload)
            .putObject(OssUploader.buildPutRequest(upload.bucketName, bytes, ImageFormat.PNG, key))
        // The stub serves stored objects at oss/<bucket>/<key> under its base address, and the
        // bytes must come back unchanged.
        assertArrayEquals(bytes, URL("${base}oss/${upload.bucketName}/$key").readBytes())
    }

    @Test
    fun aiGenerationEndsInAnImageAndPaymentStaysUnpaid() {
        val token = signIn("13800000004", "dave")
        // The user gets one coin, set directly in the stub's state, before the AI post is created.
        DomoServerStub.state.users.values.single { it.phone == "13800000004" }.coins = 1
        val service = DomoServiceFactory.createDomoService(token)
        val ai = service.getAISubdomos().data().subdomos.first()
        val post = service.createPost(PostCreate(ai.id, "a cat", PostType.IMAGE.raw, listOf(), null, null, listOf())).data()
        // The generation status is read three times in a row, and only the last read must be
        // COMPLETION.
        val states = List(3) { service.getAIGenerateInfo(AIGenerateInfoIn(listOf(post.postId))).data().posts.getValue(post.postId).status }
        assertEquals(VelmeZaGenerateStatusOut.COMPLETION, states.last())
        val image = service.fetchPostDetail(post.postId).data().images!!.single()
        // The image's address is fetched, and only its first byte is compared.
        assertEquals(0x89.toByte(), URL(image.url.toString()).readBytes()[0])

        val pay = ApiClient.createService(token)
        val preorder = pay.alipayPreorder(PreorderIn("vip-standard-month")).data()
        // Checking out the new preorder reports no success, since nothing has paid it.
        assertFalse(pay.checkOutPreorder(preorder.preorderId).data().success)
    }
}
