/*
 * Holds the community feature's process-wide setup: one lazily created instance that the host
 * fills once through Companion.initialize with an Env of endpoints and community ids, the host's
 * analytics, share, ad and image providers, and an optional navigator. Before initialize runs, the
 * Env-backed getters and context fail and the providers read null. Afterwards, the many alias
 * members in the companion all return that same instance or provider. When a navigator is set,
 * requests to open or download the host app go to it. Otherwise the top-level functions build a
 * two-button AlertDialog that launches the app or opens its download link, and tint its buttons
 * when it is shown. Initialize also installs a Glide-backed image loader, runs Setup and resumes a
 * saved countdown whose end time is still ahead.
 */
package com.talribex.community

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import ad.AdProvider
import com.bumptech.glide.Glide
import com.talribex.community.im.DomoIMManager
import com.talribex.community.share.OpenInAppButtonView
import com.talribex.community.usercenter.UserCenter
import com.tencent.mmkv.MMKV
import app.community.RecentlyPostedCache
import app.community.RecentlyVisitedCache
import app.share.ShareGateway
import photo.upload.ImageEncoder
import java.util.Date
import app.links.Setup
import app.domo.image.CountdownTimer
import rx.showSafely
import tt.SetupOptions
import vk.ImageLoader
import vk.ImageLoaderDelegate
import wt.DefaultSetupHandler
import app.permission.DialogFactory
import analytics3.CommunityPreferences
import analytics3.RecEventReporter

/**
 * Colours the positive button green and the negative button with the primary text colour. Each
 * button is looked up by its AlertDialog constant and skipped when null, which is why the callers
 * run this from the show listener, once the dialog has its buttons.
 */
fun tintDialogButtonsForContext(dialog: AlertDialog, context: Context, d:DialogInterface){
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.run {
        setTextColor(ContextCompat.getColor(context, R.color.domo_static_green))
    }
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.run {
        setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
    }
}

/**
 * Starts the package's launch intent when OpenInAppButtonView reports it installed. Otherwise it
 * starts an ACTION_VIEW intent on the download URL, which goes to whichever activity handles that
 * link. Its parameters match a dialog click listener, so the positive button forwards to it.
 */
fun launchDomoAppFromContext(context: Context, dialog:DialogInterface, which:Int){
    val installed = OpenInAppButtonView.isPackageInstalled(context, OpenInAppButtonView.getAppPackageName())
    if(installed){
        val launchIntent = context.packageManager.getLaunchIntentForPackage(OpenInAppButtonView.getAppPackageName())
        context.startActivity(launchIntent)
    }else{
        val launchIntent =   Intent(Intent.ACTION_VIEW, Uri.parse(OpenInAppButtonView.getDownloadUrl()));
        context.startActivity(launchIntent)
    }
}

fun onCancelClickFromContext(dialog:DialogInterface, which:Int){

} 

/**
 * Same tinting as tintDialogButtonsForContext, with the colours resolved against an Activity;
 * showDownloadDomoDialog uses this one.
 */
fun tintDialogButtonsForActivity(dialog: AlertDialog, activity: Activity, d:DialogInterface){
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.run {
        setTextColor(ContextCompat.getColor(activity, R.color.domo_static_green))
    }
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.run {
        setTextColor(ContextCompat.getColor(activity, R.color.domo_primary_text_color))
    }
}

/**
 * Activity counterpart of launchDomoAppFromContext, used by the positive button of
 * showDownloadDomoDialog.
 */
fun launchDomoApp(activity: Activity, dialog:DialogInterface, which:Int){
    val installed = OpenInAppButtonView.isPackageInstalled(activity, OpenInAppButtonView.getAppPackageName())
    if(installed){
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(OpenInAppButtonView.getAppPackageName())
        activity.startActivity(launchIntent)
    }else{
        val launchIntent =   Intent(Intent.ACTION_VIEW, Uri.parse(OpenInAppButtonView.getDownloadUrl()));
        activity.startActivity(launchIntent)
    }
}

fun onCancelClick(dialog:DialogInterface, which:Int){

} 

/**
 * Community Feature
 */
class DimoCommunity {

    /**
     * Set to true by initialize after every setup step except the countdown restore. A call that
     * throws part-way leaves it false, so the next initialize runs in full again.
     */
    private var initialized: Boolean = false

    var channel: String? = null

    /**
     * When non-null, showDownloadDomoDialog and showOpenInDomoAppDialog hand the request to it and
     * show no dialog of their own.
     */
    var navigator:CommunityNavigator? = null

    var link: String? = null

    var launchUri: Uri? = null

    /**
     * Created by initialize from its context, and null until then; getCommunityRecorder returns
     * this field.
     */
    var recentlyVisitedCache: RecentlyVisitedCache? = null

    var recentlyPostedCache: RecentlyPostedCache? = null

    /**
     * Reading it before initialize throws UninitializedPropertyAccessException, and that also
     * holds for appContext and isHomeBackEnabled.
     */
    lateinit var context: Context

    private var env: Env? = null

    val wwwBaseUri: Uri get() = env!!.wwwBaseUri

    val apiBaseUri: Uri get() = env!!.apiBaseUri


    /**
     * Two of the six ids that allHosts lists. The list is rebuilt from env on every read, so it
     * also needs initialize first.
     */
    val hostList: List<String>
        get() = listOf(
            velmeZaAcgTorratixId,
            velmeZaAnimatorTorratixId
        )

    val allHosts:List<String> get() = listOf(
        velmeZaCosTorratixId,
        velmeZaAcgTorratixId,
        velmeZaAvatarTorratixId,
        aiHairstylistTorratixId,
        velmeZaPhotographerTorratixId,
        velmeZaAnimatorTorratixId
    )
    
    val velmeZaAcgTorratixId: String get() = env!!.velmeZaAcgTorratixID

    val velmeZaAnimatorTorratixId: String get() = env!!.velmeZaAnimatorTorratixID
    
    val velmeZaAvatarTorratixId: String
        get() = env!!.velmeZaAvatarTorratixID
    
    val velmeZaCosTorratixId: String
        get() = env!!.velmeZaCosTorratixID

    val velmeZaPhotographerTorratixId: String
        get() = env!!.velmeZaPhotographerTorratixID

    val aiHairstylistTorratixId: String
        get() = env!!.aiHairstylistTorratixID

    val imSdkAppId: Int get() = env!!.imSdkAppID

    // Not eligible for VIP users, or when a provider is present but reports itself disabled
    @get:JvmName("isAdEligibleValue")
    val isAdEligible: Boolean
        get() {
            val user = UserCenter.instance.currentUser
            val provider = Companion.imProvider
            // Returns false when the user is VIP or a provider exists but is disabled. Examples:
            // no user and no provider gives true; a non-VIP user with a disabled provider gives
            // false; a VIP user gives false whatever the provider.
            return !(user != null && user.isVip) && !(provider != null && !provider.isEnabled)
        }
    val isInitialized: Boolean
        get() = initialized

    /**
     * Function form of isAdEligible. The property getter is renamed for the JVM so that the two do
     * not clash as isAdEligible().
     */
    fun isAdEligible(): Boolean = isAdEligible

    val appContext: Context get() = context

    /** The AI animator community, the one whose posts carry video parameters. */
    val torratixId: String get() = velmeZaAnimatorTorratixId

    /**
     * Read from Env.isTest. The companion's isTestEnv() reads the separate isTest flag passed to
     * initialize, so the two can differ.
     */
    val isTestEnvironment: Boolean get() = env!!.isTest


    /**
     * Endpoints and community ids the host supplies to initialize. The instance keeps this one
     * object, and its id and URI getters read from it.
     */
    data class Env(
        val apiBaseUri: Uri,
        val wwwBaseUri: Uri,
        val imSdkAppID: Int,
        val isTest : Boolean,
        val velmeZaAcgTorratixID: String,
        val velmeZaCosTorratixID: String,
        val aiChatTorratixID: String,
        val velmeZaAvatarTorratixID: String,
        val aiHairstylistTorratixID :String,
        val velmeZaPhotographerTorratixID: String,
        val velmeZaAnimatorTorratixID: String,
        )

    /**
     * Host hooks. onOpenDomoApp and onLaunchFromContext replace the companion's two dialogs
     * whenever a navigator is set.
     */
    interface CommunityNavigator {
        fun onNavigateUri(uri: Uri, navController: NavController):Boolean
        fun onTabBarCreated(tabBar:CommunityTabBarActivity)
        fun getActivityResultContract():ActivityResultContract<Unit, Boolean>
        fun onReset()
        fun onOpenDomoApp(ctx: Context)
        fun onLaunchFromContext(ctx: Context)
        fun onDownloadDomoApp(ctx: Context)
    }

    companion object {
        const val API_VERSION = 2
        const val TAG = "DimoCommunity"

        /**
         * Created on first access. Kotlin's default lazy is synchronized, so every caller gets the
         * same object. The getter is renamed for the JVM so it does not clash with instance().
         */
        @get:JvmName("instanceValue")
        val instance: DimoCommunity by lazy { DimoCommunity() }

        /**
         * Package names for which isHomeBackEnabled returns false; hostPackageNames returns this
         * same list.
         */
        val allowedPackages =
            listOf("cool.domo.community.android", "app.domoai.community.android")
        private var isCacheEnabled: Boolean = false
        private var isDebug: Boolean = false
        private var isTest = false
        /**
         * Can be written only inside the companion, where initialize sets it. A null value counts
         * in isAdEligible as no veto.
         */
        var imProvider: AdProvider? = null
            private set
        @get:JvmName("analyticsProviderValue")
        var analyticsProvider: RecEventReporter? = null
            private set
        var shareProvider: ShareGateway? = null
            private set
        var remoteStorageProvider: ImageEncoder? = null
            private set


        /**
         * Takes effect once. A repeat call returns at the check below and ignores all of its
         * arguments, even ones that differ from the first call.
         */
        fun initialize(
            context: Context, env:Env, channel: String,
            analyticsProvider: RecEventReporter,
            shareProvider: ShareGateway,
            imProvider: AdProvider?,
            remoteStorageProvider: ImageEncoder,
            navigator: CommunityNavigator? = null,
            isDebug: Boolean = false,
            isTest: Boolean = false,
            isCacheEnabled: Boolean = false,
        ) {

            if (instance.isInitialized) {
                return
            }

            // These flags are written only after the early return, so a repeat call cannot change
            // debug, test or cache mode.
            Companion.isDebug = isDebug
            Companion.isTest = isTest
            Companion.isCacheEnabled  = isCacheEnabled

            // MMKV.initialize runs before CommunityPreferences.init and before the countdown code
            // below reads CommunityPreferences.
            MMKV.initialize(context)
            CommunityPreferences.init()

            instance.context = context
            instance.channel = channel

            // The Env-backed getters on the instance dereference env with !!. Reading wwwBaseUri,
            // apiBaseUri, the torratix ids, imSdkAppId or isTestEnvironment before initialize
            // throws NullPointerException.
            instance.env = env
            instance.recentlyVisitedCache = RecentlyVisitedCache(
                context
            )
            instance.recentlyPostedCache = RecentlyPostedCache(context)

            instance.navigator = navigator
            // Inside the companion, this refers to the companion, so these lines set the provider
            // properties and not the parameters.
            this.imProvider = imProvider
            this.analyticsProvider = analyticsProvider
            this.shareProvider = shareProvider
            this.remoteStorageProvider = remoteStorageProvider
            // Sends image loads through GlideImageLoader.
            ImageLoader.setDelegate(GlideImageLoader())
            Setup.install(SetupOptions.create(context), DefaultSetupHandler())

            instance.initialized = true

            // Resumes only when no countdown is running, so an active one is never started twice.
            // Entries whose time is not after now are dropped, and of the rest the last in the
            // map's iteration order starts. Example: with end times one hour ago and ten minutes
            // ahead, only the second is kept and started.
            if (!CountdownTimer.isRunning()){
                val domoProductLocalStatus = CommunityPreferences.domoProductLocalStatus
                    .filterValues { it.time > Date().time }.values.toList()
                domoProductLocalStatus.lastOrNull()?.let {
                        CountdownTimer.start(it)
                }
            }
        }


        // The facade under the other names its callers use.
        /**
         * The home tab offers a back button only when the community runs inside another host
         * app, which the back then returns to.
         */
        fun isHomeBackEnabled(): Boolean = !allowedPackages.contains(instance.context.packageName)

        /**
         * Every alias below returns the single lazy instance.
         */
        val shared: DimoCommunity get() = instance
        val config: DimoCommunity get() = instance
        fun instance(): DimoCommunity = instance
        fun getInstance(): DimoCommunity = instance
        fun torratixStore(): DimoCommunity = instance
        fun accountManager(): DimoCommunity = instance
        fun hooks(): DimoCommunity = instance

        // The host's analytics reporter under the other names its callers use.
        @get:JvmName("recEventReporterValue")
        val recEventReporter: RecEventReporter? get() = analyticsProvider
        fun recEventReporter(): RecEventReporter? = analyticsProvider
        fun getRecEventReporter(): RecEventReporter? = analyticsProvider
        fun getAnalyticsProvider(): RecEventReporter? = analyticsProvider
        fun analyticsReporter(): RecEventReporter? = analyticsProvider
        fun analyticsTracker(): RecEventReporter? = analyticsProvider
        fun getReporter(): RecEventReporter? = analyticsProvider
        fun getEventReporter(): RecEventReporter? = analyticsProvider
        fun getEventTracker(): RecEventReporter? = analyticsProvider
        val rec: RecEventReporter? get() = analyticsProvider
        val analytics: RecEventReporter? get() = analyticsProvider
        val sReporter: RecEventReporter? get() = analyticsProvider
        @get:JvmName("eventReporterValue")
        val eventReporter: RecEventReporter? get() = analyticsProvider

        // The host's ad provider; none is handed in when the host shows no ads.
        fun adProvider(): AdProvider? = imProvider
        fun getAdProvider(): AdProvider? = imProvider
        fun rewardAdDelegate(): AdProvider? = imProvider

        // The host's image uploader.
        @get:JvmName("imageEncoderValue")
        val imageEncoder: ImageEncoder? get() = remoteStorageProvider
        fun imageEncoder(): ImageEncoder? = remoteStorageProvider
        fun getImageEncoder(): ImageEncoder? = remoteStorageProvider

        /**
         * Returns the debug flag given to initialize, as isDebug() does.
         */
        fun isDebugEnabled(): Boolean = isDebug
        fun hostPackageNames(): List<String> = allowedPackages
        /**
         * True once initialize has finished its setup steps.
         */
        val enabled: Boolean get() = instance.isInitialized
        val isLoggedIn: Boolean get() = UserCenter.instance.isLoggedIn

        // This host is the community app of the domestic edition: the features of the AI-only,
        // lite and overseas editions are off, the community's own pages and prompts are on.
        val isAiMode: Boolean get() = false
        fun isGlobalEdition(): Boolean = false
        fun isOverseas(): Boolean = false
        fun isLiteMode(): Boolean = false
        fun isRestrictedMode(): Boolean = false
        fun isPublishLabelHidden(): Boolean = false
        fun isMaterialDownloadHidden(): Boolean = false
        fun isRecommendDisabled(): Boolean = false
        val isPrivacyHidden: Boolean get() = false
        fun shouldHideHelpButton(): Boolean = false
        fun shouldShowBackButton(): Boolean = false
        fun isTopNavigation(): Boolean = false
        fun isPhotoPermissionSkipped(): Boolean = false
        fun shouldShowRationale(): Boolean = true
        fun isPermissionExplanationRequired(): Boolean = true
        val isAgeCheckEnabled: Boolean get() = true
        fun isAgeRestrictionEnabled(): Boolean = true

        /** A user without VIP is offered the upgrade. */
        fun shouldShowUpgrade(): Boolean = UserCenter.instance.currentUser?.isVip != true

        // VIP upgrade: the host's VIP page, else the dialog that points at the host app.
        fun openVipUpgrade(activity: Activity) = showOpenInDomoAppDialog(activity)
        fun openVipPage(activity: Activity) = showOpenInDomoAppDialog(activity)
        fun openVip(activity: Activity) = showOpenInDomoAppDialog(activity)
        fun navigate(activity: Activity) = showOpenInDomoAppDialog(activity)

        // The coin account: the host's recharge page, else the dialog that points at the host app.
        fun openRecharge(activity: Activity) = showDownloadDomoDialog(activity)
        fun openAccount(activity: Activity) = showDownloadDomoDialog(activity)
        fun openAccountPage(activity: Activity) = showDownloadDomoDialog(activity)

        /** Opens the sign-in page over [activity]. */
        fun login(activity: Activity) =
            activity.startActivity(Intent(activity, com.talribex.community.login.DomoLoginActivity::class.java))

        /**
         * Creates the IM manager only in the process whose name equals the package name, so other
         * processes of the app skip it.
         */
        fun initImIfMainProcess(context: Context){
            if (isMainProcess(context)){
                DomoIMManager.init(context)
            }
        }






        fun isCacheEnabled(): Boolean {
            return isCacheEnabled
        }




        fun isDebug(): Boolean {
            return isDebug
        }

        
        fun isTestEnv(): Boolean {
            return isTest
        }
        
        /**
         * Compares this process's pid with the running processes and requires the process name to
         * equal the package name. Any lookup that yields nothing returns false.
         */
        fun isMainProcess(context:Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mainProcessName = context.packageName
            val myPid = android.os.Process.myPid()
            val processInfos = am.runningAppProcesses
            // When the process list is null, the code falls back to running services and matches
            // on pid and on the service's package name, which is a looser test than the process
            // name.
            if (null == processInfos) {
                Log.i(TAG, "isMainProcess get getRunningAppProcesses null")
                // Int.MAX_VALUE asks for every running service with no cap on the count.
                val serviceInfos = am.getRunningServices(Int.MAX_VALUE)
                if (null == serviceInfos) {
                    Log.i(TAG, "isMainProcess get getRunningServices null")
                    return false
                }
                for (info in serviceInfos) {
                    if (info.pid == myPid && mainProcessName == info.service.packageName) {
                        return true
                    }
                }
                return false
            }
            for (info in processInfos) {
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
            return false
        }

        /**
         * Either hands the request to the navigator or shows a download prompt. The positive
         * button still opens the app when it is installed, and cancel only dismisses the dialog.
         */
        fun showDownloadDomoDialog(activity: Activity){
            if (instance.navigator != null) {
                instance.navigator!!.onLaunchFromContext(activity)
            } else {
                val alertDialog = DialogFactory.createDialogBuilder(activity)
                    .setTitle(R.string.only_can_buy_in_domo_app_alert_dialog_title)
                    .setPositiveButton(R.string.domo_to_download) { d:DialogInterface, w:Int ->
                        launchDomoApp(activity, d, w);
                    }
                    .setNegativeButton(R.string.domo_cancel) { d:DialogInterface, w:Int ->
                        onCancelClick(d, w);
                    }
                    .create();
                // The buttons are tinted on show because getButton finds them only after the
                // dialog has been shown.
                alertDialog.setOnShowListener {
                    tintDialogButtonsForActivity(alertDialog, activity, it);
                }
                alertDialog.showSafely()

            }
        }

        /**
         * Context version of showDownloadDomoDialog with the open-in-app title. A navigator gets
         * onOpenDomoApp here instead of onLaunchFromContext, and the positive button uses the same
         * download label.
         */
        fun showOpenInDomoAppDialog(context: Context){
            if (instance.navigator != null) {
                instance.navigator!!.onOpenDomoApp(context)
            } else {

                val alertDialog = DialogFactory.createDialogBuilder(context)
                    .setTitle(R.string.open_in_domo_app)
                    .setPositiveButton(R.string.domo_to_download) { d:DialogInterface, w:Int ->
                        launchDomoAppFromContext(context, d, w);
                    }
                    .setNegativeButton(R.string.domo_cancel) { d:DialogInterface, w:Int ->
                        onCancelClickFromContext(d, w);
                    }
                    .create();
                alertDialog.setOnShowListener {
                    tintDialogButtonsForContext(alertDialog, context, it);
                }
                alertDialog.showSafely()
            }
        }

        /**
         * Image loader delegate that the companion installs through ImageLoader.setDelegate.
         * Glide.with(imageView) ties each request to the view's lifecycle.
         */
        private class GlideImageLoader : ImageLoaderDelegate {
            override fun loadImage(uri: Uri, imageView: ImageView) {
                Glide.with(imageView).load(uri).into(imageView)
            }

            override fun loadThumbnail(uri: Uri, imageView: ImageView) {
                // Loads at a tenth of the target size without Glide's transition. Example: a
                // 1000-pixel-wide view is filled from a 100-pixel-wide load.
                Glide.with(imageView).load(uri).dontAnimate().sizeMultiplier(0.1f).into(imageView)
            }
        }


        // The names that former AppHolder callers use, on the members above.
        fun isGlobalBuild(): Boolean = isGlobalEdition()
        /** A signed-in user agreed at sign-in, so the community convention is not asked again. */
        fun isAgreementExempt(): Boolean = isLoggedIn
        fun isRestrictedRegion(): Boolean = isRestrictedMode()
        fun isShowRationale(): Boolean = shouldShowRationale()
        fun isPermissionHintEnabled(): Boolean = isPermissionExplanationRequired()
        fun startVip(activity: Activity) = openVipUpgrade(activity)
        fun jumpToDomoVipActivity(activity: Activity) = openVip(activity)
        fun openVipProducts(context: Context) = showOpenInDomoAppDialog(context)
        @JvmName("configInstance")
        fun getConfig(): DimoCommunity = instance
    }

    /** The AI communities, whose posts are generated (the same ids as [allHosts]). */
    fun getDalveDexIds(): List<String> = allHosts
    /** Records the communities the user visits. */
    fun getCommunityRecorder(): RecentlyVisitedCache? = recentlyVisitedCache
}
