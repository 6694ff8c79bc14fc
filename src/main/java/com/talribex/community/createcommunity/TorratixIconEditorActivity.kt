/*
 * Lets the user pick a square icon for a new community and then creates that community on the
 * server. Images come from the camera or the gallery, where the gallery sits behind a storage
 * permission request. Each image passes through the square crop screen, and the cropped file
 * becomes imageAsset, whose setter refreshes the preview and the complete button. Tapping complete
 * shows a loading dialog, uploads the file through the remote storage provider if it has no remote
 * uri yet, then posts a TorratixCreate built from the topic, name and description sent by the
 * launching intent. On success it broadcasts the new id, returns it as RESULT_OK and finishes.
 */
package com.talribex.community.createcommunity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import api.DomoServiceFactory
import analytics3.AnalyticsEvent
import analytics3.AppRouter
import analytics3.UploadImageType
import app.permission.ImageActionSheet
import app.permission.PermissionRequests
import app.permission.ToastBuilder
import app.posts.TorratixBroadcasts
import app.domo.usercenter.LinkUrls
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talribex.camera.SimpleCameraActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.TorratixIconEditorActivityBinding
import com.talribex.community.model.ImageAsset
import com.talribex.community.model.Topic
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.ModUpdateTorratixInfoErrorCode
import com.talribex.community.service.model.Torratix
import com.talribex.community.service.model.TorratixCreate
import com.talribex.community.usercenter.UserCenter
import photo.upload.LocalImage as ImageSource
import permissions.dispatcher.ktx.PermissionsRequester
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.DialogUtils
import rx.setOnSingleClickListener
import java.io.File

class TorratixIconEditorActivity : DomoBaseActivity() {
    companion object {
        const val TAG = "TorratixIcon"

        private const val EXTRA_TOPIC = "topic"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_DESCRIPTION = "description"

        /**
         * Key that onResponse writes the new id under and that ResultContract.parseResult reads it
         * back from.
         */
        private const val RESULT_TORRATIX_ID = "result_torratix_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned at the start of onCreate, before any click listener that calls launch() is set.
        // On grant it opens the system content picker limited to image MIME types. Rationale and
        // denial are no-ops, and the permission hint is shown only in the test environment.
        showPhotoLibrary = PermissionRequests.requestStoragePermissions(
            this,
            getString(R.string.domo_permission_usage_pick_info_images),
            onRationale = {},
            onPermissionDenied = {},
            onPermissionGranted = { pickImageFromGalleryResult.launch("image/*") },
            showPermissionHint = DimoCommunity.isTestEnv(),
        )

        ScreenUtils.setStatusBarColor(this, R.color.create_torratix_background)

        binding = TorratixIconEditorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar(binding.actionBar)


        DimoCommunity.analyticsProvider?.reportEvent(
            AnalyticsEvent.VIEW_CREATE_TORRATIX_ICON_PAGE.eventName,
            null
        )
        // A missing or non-Topic extra falls back to Topic.CULTURE, and absent strings become
        // empty. All three lateinit fields are set here, so createCommunity can read them later
        // without throwing.
        topic = intent.getSerializableExtra(EXTRA_TOPIC) as? Topic ?: Topic.CULTURE
        name = intent.getStringExtra(EXTRA_NAME) ?: ""
        description = intent.getStringExtra(EXTRA_DESCRIPTION) ?: ""

        clipToRoundedOutline(binding.iconImageView, ScreenUtils.dpToPx(20))
        clipToOutline(binding.completeButton)

        // In the test environment the material download link is hidden.
        if (DimoCommunity.isTestEnv()) {
            binding.iconMaterialDownloadButton.visibility = View.GONE
        }

        binding.iconMaterialDownloadButton.setOnSingleClickListener {
            AppRouter.openInBrowserChooser(this, LinkUrls.WHAT_IS_DOMO_URI)
        }

        binding.iconImageView.setOnSingleClickListener {
            ImageActionSheet
                .create(this, object : ImageActionSheet.Callback {
                    override fun onCamera() {
                        simpleCameraResultLauncher.launch(
                            SimpleCameraActivity.PermissionMessage(
                                getString(R.string.domo_permission_usage_capture_info_images),
                                getString(R.string.domo_permission_usage_pick_info_images)
                            )
                        )
                        // Called right after the camera launch, so the camera screen fades in
                        // instead of using the default transition.
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }

                    override fun onPhotoLibrary() {
                        showPhotoLibrary.launch()
                    }

                    override fun onCancel() {
                    }
                })
                .also { DialogUtils.show(it) }
        }

        // Each guard returns with no feedback: no signed-in user, no token, no picked image, or an
        // empty asset makes the tap do nothing. The button is only dimmed while no image is set,
        // and it stays clickable.
        binding.completeButton.setOnSingleClickListener {
            val currentUser = UserCenter.currentUserProvider.currentUser ?: return@setOnSingleClickListener
            val token = currentUser.token ?: return@setOnSingleClickListener
            val asset = imageAsset ?: return@setOnSingleClickListener
            if (asset.isEmpty) return@setOnSingleClickListener

            // Shown before either branch. Each success and error callback below dismisses it and
            // sets it to null, so the next tap creates a fresh one.
            hud = DomoLoadingView.create(this)
            hud?.let { DialogUtils.show(it) }

            val uri = asset.uri
            // A uri is present once an upload has finished, because uploadCommunityIcon stores it
            // in imageAsset before it creates the community. If that create call then fails, the
            // next tap skips the upload and posts straight away.
            if (uri != null) {
                createCommunity(token, uri)
            } else {
                // Icon not uploaded yet: upload it first, then create the community
                asset.imageFile?.let { uploadCommunityIcon(token, it) }
            }
        }
    }

    private lateinit var binding: TorratixIconEditorActivityBinding

    private lateinit var topic: Topic
    private lateinit var name: String
    private lateinit var description: String

    private var hud: Dialog? = null
    internal lateinit var showPhotoLibrary: PermissionsRequester
    private var torratixId: String? = null


    /**
     * Any asset with a file loads the preview through Glide and sets the button to full alpha. A
     * null or file-less asset clears the preview and dims the button to 0.4. The upload step
     * reassigns it with the same file plus a uri, which reloads the same preview.
     */
    private var imageAsset: ImageAsset? = null
        set(value) {
            field = value
            if (value?.imageFile != null) {
                Glide.with(this)
                    .load(value.imageFile)
                    .into(binding.iconImageView)
                binding.completeButton.globalAlpha = 1f
            } else {
                binding.iconImageView.setImageDrawable(null)
                binding.completeButton.globalAlpha = 0.4f
            }
        }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. A null result means the crop was abandoned. An error
     * shows a toast, and a uri is accepted only if its path points at a file that exists.
     */
    private val avatarCropResultLauncher =
        registerForActivityResult(DomoSquareCropActivity.ResultContract()) {
            it ?: return@registerForActivityResult

            if (it.error != null) {
                ToastBuilder(this)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setText(it.error?.localizedMessage ?: "")
                    .show()
                return@registerForActivityResult
            }

            if (it.uri != null) {
                it.uri?.path?.let { path ->
                    val file = File(path)
                    if (file.exists()) {
                        imageAsset = ImageAsset(file)
                    }
                }
            }
        }
    /**
     * A cancelled pick gives a null uri and changes nothing. Otherwise the picked image goes
     * straight to the crop screen.
     */
    private val pickImageFromGalleryResult =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri ?: return@registerForActivityResult
            avatarCropResultLauncher.launch(uri)
        }
    /**
     * The captured image uri also goes through the crop screen, so both sources end up as the same
     * square file.
     */
    internal val simpleCameraResultLauncher =
        registerForActivityResult(SimpleCameraActivity.ResultContract()) {
            it ?: return@registerForActivityResult
            Log.d(TAG, "captured image: $it")
            avatarCropResultLauncher.launch(it)
        }

    /**
     * The icon is sent only as the remote uri returned by the upload, never as the local file. The
     * Retrofit call runs asynchronously, and its callbacks own dismissing the hud.
     */
    private fun createCommunity(token: String, uri: Uri) {
        val create = TorratixCreate(
            topic = topic,
            name = name,
            processIntroduction = description,
            imageUrl = uri
        )
        val service = DomoServiceFactory.createDomoService(token)
        service.createTorratix(create).enqueue(object : Callback<DomoResult<Torratix>> {
            override fun onFailure(call: Call<DomoResult<Torratix>>, t: Throwable) {
                Log.e(TAG, "create torratix fail: $t")
                hud?.let { DialogUtils.dismiss(it) }
                hud = null
                ToastBuilder(this@TorratixIconEditorActivity)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setText(getString(R.string.torratix_create_failure))
                    .show()
            }

            override fun onResponse(
                call: Call<DomoResult<Torratix>>,
                response: Response<DomoResult<Torratix>>
            ) {
                // A response that arrives after the activity began finishing is dropped, so no
                // toast, result or broadcast follows.
                if (isFinishing) return

                // Retrofit gives a null body for non-2xx responses. The error body is then parsed
                // as DomoCodeResult and its code is mapped to a localized message. An unknown
                // code, a missing body or a parse exception all fall back to the generic failure
                // text.
                val result = response.body()
                if (result == null) {
                    val errorMessage = response.errorBody()?.let {
                        try {
                            val json = Gson().fromJson(it.charStream(), DomoCodeResult::class.java)
                            val errorType = ModUpdateTorratixInfoErrorCode.from(json?.code)
                            errorType?.localizedErrorMessage(this@TorratixIconEditorActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }

                    Log.e(TAG, "updateProfile fail")
                    hud?.let { DialogUtils.dismiss(it) }
                    hud = null
                    ToastBuilder(this@TorratixIconEditorActivity)
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setText(errorMessage ?: getString(R.string.torratix_create_failure))
                        .show()
                    return
                }
                // From here the order is: broadcast, dismiss the hud, toast, set the result,
                // report analytics, and finish last.
                torratixId = result.data.id
                // Sends the new id as a JOIN so that receivers of user torratix changes pick up the
                // community just created.
                TorratixBroadcasts.sendJoinAction(
                    this@TorratixIconEditorActivity,
                    "cool.domo.user.center.user.subdomos.did.change",
                    arrayListOf(result.data.id),
                    JoinAction.JOIN
                )
                hud?.let { DialogUtils.dismiss(it) }
                hud = null
                ToastBuilder(this@TorratixIconEditorActivity)
                    .setStyle(ToastBuilder.ToastStyle.NORMAL)
                    .setText(getString(R.string.torratix_create_success))
                    .show()

                // The caller reads this id through ResultContract.parseResult.
                val resultIntent = Intent();
                resultIntent.putExtra(RESULT_TORRATIX_ID, result.data.id)
                setResult(Activity.RESULT_OK, resultIntent)
                DimoCommunity.analyticsProvider?.reportEvent(
                    AnalyticsEvent.CREATE_TORRATIX_SUCCESS.eventName,
                    null
                )
                finish()
            }
        })
    }

    /**
     * Returns without uploading if no remote storage provider is configured.
     */
    private fun uploadCommunityIcon(token: String, imageFile: File) {
        val storageProvider = DimoCommunity.remoteStorageProvider ?: return
        // The upload callback is wrapped in runOnUiThread, because it touches the hud, views and
        // imageAsset.
        storageProvider.uploadImage(this, UploadImageType.TORRATIX_ICON, token, ImageSource(imageFile.path, Uri.fromFile(imageFile))) { error, result ->
            runOnUiThread {
                Log.i(TAG, "upload image finished")
                if (error != null) {
                    hud?.let { DialogUtils.dismiss(it) }
                    hud = null

                    ToastBuilder(this)
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setText(error.localizedMessage ?: "")
                        .show()
                    return@runOnUiThread
                }

                Log.i(TAG, "upload community icon success: ${result?.uri}")

                // Stores the remote uri together with the file, which lets a later tap skip the
                // upload if the create call fails.
                imageAsset = ImageAsset(imageFile, result?.uri)

                result?.uri?.let { uri ->
                    createCommunity(token, uri)
                }
            }
        }
    }

    /**
     * Passes topic, name and description to the editor as intent extras. The result is the created
     * torratix id.
     */
    class ResultContract : ActivityResultContract<ResultContract.Input, String?>() {
        /**
         * Each field travels as an intent extra. Topic is stored with putExtra as a Serializable,
         * matching getSerializableExtra in onCreate.
         */
        data class Input(
            val topic: Topic,
            val name: String,
            val description: String
        )

        override fun createIntent(context: Context, input: Input): Intent {
            val intent = Intent(context, TorratixIconEditorActivity::class.java)
            intent.putExtra(EXTRA_TOPIC, input.topic)
            intent.putExtra(EXTRA_NAME, input.name)
            intent.putExtra(EXTRA_DESCRIPTION, input.description)
            return intent
        }

        /**
         * Any result code other than RESULT_OK, including a cancel, yields null. A RESULT_OK
         * intent without the id extra also yields null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            if (resultCode == Activity.RESULT_OK) {
                return intent?.getStringExtra(RESULT_TORRATIX_ID)
            } else {
                return null
            }
        }
    }
}
