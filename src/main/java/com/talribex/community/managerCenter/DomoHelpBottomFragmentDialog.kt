/*
 * Shows a bottom sheet whose content is drawn with Compose: a bold title followed by four help
 * rows. Each row pairs a string resource with a link. Tapping a row starts the in-app web activity
 * with that link's string form.
 */
package com.talribex.community.managerCenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domo.usercenter.LinkUrls
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.R
import com.talribex.community.web.DomoWebActivity

/**
 * The management centre's help sheet: the moderator help pages, each opened in the app's web page.
 */
class DomoHelpBottomFragmentDialog : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The content lives in a ComposeView, so the sheet needs no XML layout.
            setContent {
                Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
                    Text(
                        stringResource(R.string.domo_help_center), fontSize = 17.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
                    )
                    // Rows appear in list order. Clickable comes before padding in each modifier
                    // chain, so the whole padded row, not just the text, takes the tap.
                    listOf(
                        R.string.domo_mod_help_what_is_mod_queue to LinkUrls.MOD_QUEUE_URI,
                        R.string.domo_mod_help_removal_reason to LinkUrls.REMOVAL_REASON_URI,
                        R.string.domo_mod_help_community_rules to LinkUrls.DOMO_RULES_URI,
                        R.string.domo_mod_help_post_flair to LinkUrls.POST_FLAIR_URI,
                    ).forEach { (title, uri) ->
                        Text(
                            stringResource(title), fontSize = 15.sp,
                            modifier = Modifier.fillMaxWidth()
                                .clickable { startActivity(DomoWebActivity.createIntent(requireContext(), uri.toString())) }
                                .padding(horizontal = 20.dp, vertical = 14.dp)
                        )
                    }
                }
            }
        }

    /**
     * Takes no arguments, so this only wraps the constructor.
     */
    companion object {
        fun newInstance(): DomoHelpBottomFragmentDialog = DomoHelpBottomFragmentDialog()
    }
}
