/*
 * Hosts the picker fragment and returns the chosen images as an activity result. Callers launch it
 * through ResultContract, whose intent carries an optional maximum selection count. onCreate turns
 * that count into fragment arguments, and a fragment-result listener packs the returned images
 * into the result intent and finishes the activity.
 */
package com.talribex.photopicker

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.talribex.photopicker.databinding.PhotoPickerActivityBinding
import com.talribex.photopicker.model.Image

class PhotoPickerActivity : AppCompatActivity() {
    private lateinit var binding: PhotoPickerActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoPickerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding it again would create a second copy.
        if (savedInstanceState == null) {
            // A missing extra reads as -1, and any count of 0 or less becomes null in the
            // arguments, so 0 becomes null and 5 stays 5.
            val maxSelectCountValue = intent.getIntExtra(EXTRA_KEY_MAX_SELECT_COUNT, -1)
            val arguments = bundleOf(
                "maxSelectCount" to if (maxSelectCountValue > 0) maxSelectCountValue else null
            )
            supportFragmentManager.beginTransaction().add(
                binding.photoPickerFragmentContainer.id,
                PhotoPickerFragment().apply { setArguments(arguments) }
            ).commit()
        }
        // The listener is registered on every onCreate, including after recreation, so a result
        // still reaches this activity after a configuration change.
        PhotoPickerFragment.listenForResult(supportFragmentManager, this) {
            val intent = Intent()
            intent.putParcelableArrayListExtra(
                EXTRA_RESULT_KEY_IMAGES,
                ArrayList<Image>().apply { addAll(it) }
            )
            setResult(RESULT_OK, intent)
            finish()
        }

        window.navigationBarColor = Color.BLACK

    }

    class ResultContract : ActivityResultContract<ResultContract.Params, List<Image>?>() {
        override fun createIntent(context: Context, input: Params): Intent {
            return newIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Image>? {
            // Any result other than RESULT_OK, such as RESULT_CANCELED after Back, gives null
            // instead of an empty list.
            if (resultCode != RESULT_OK) {
                return null
            }
            return intent?.getParcelableArrayListExtra<Image>(EXTRA_RESULT_KEY_IMAGES)?.toList()
        }

        data class Params(val maxSelectCount: Int? = null)
    }

    companion object {
        private const val EXTRA_KEY_MAX_SELECT_COUNT = "maxSelectCount"
        const val EXTRA_RESULT_KEY_IMAGES = "images"

        fun newIntent(context: Context, input: ResultContract.Params): Intent {
            return Intent(context, PhotoPickerActivity::class.java).apply {
                // A null maxSelectCount makes getIntExtra in onCreate fall back to -1.
                putExtra(EXTRA_KEY_MAX_SELECT_COUNT, input.maxSelectCount)
            }
        }
    }
}
