/*
 * TorratixRulesDetailAdapter is exercised without a RecyclerView. The adapter gets two rules, and
 * one holder is created on a FrameLayout parent. Position 0 is bound, then clicked and bound again
 * twice, to check that the description goes from GONE to VISIBLE, showing its text, and back to
 * GONE.
 */
package com.talribex.community.communityDetail.torratixRules

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.service.model.TorratixRuleOut
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 35: a community's rules read as titles; tapping a rule opens its description, tapping again closes it. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TorratixRulesDetailAdapterTest {
    @Test
    fun tappingARuleTogglesItsDescription() {
        // The wrapper gives the item layout an AppCompat theme to inflate against, instead of the
        // bare application context.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat)
        val adapter = TorratixRulesDetailAdapter()
        adapter.setData(listOf(
            TorratixRuleOut("r1", "Be kind", "No insults.", false, null, 0),
            TorratixRuleOut("r2", "No spam", "", false, null, 1),
        ))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Be kind", holder.binding.ruleTitleTextView.text.toString())
        assertEquals(View.GONE, holder.binding.ruleDescriptionTextView.visibility)

        holder.itemView.performClick()
        // Each click is followed by an explicit rebind, because no RecyclerView holds this holder
        // to call onBindViewHolder again after the adapter's state changes.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.binding.ruleDescriptionTextView.visibility)
        assertEquals("No insults.", holder.binding.ruleDescriptionTextView.text.toString())

        holder.itemView.performClick()
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.binding.ruleDescriptionTextView.visibility)
    }
}
