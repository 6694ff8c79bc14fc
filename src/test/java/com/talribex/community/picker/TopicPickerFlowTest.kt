package com.talribex.community.picker

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.databinding.TopicPickerViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job "Create community", topic picker: topic chips flow left to right and wrap into a new row. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TopicPickerFlowTest {

    @Test
    fun chipsThatDoNotFitWrapToTheNextRow() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val parent = FrameLayout(context)
        val binding = TopicPickerViewBinding.inflate(LayoutInflater.from(context), parent)
        // TagPickerView adds each tag chip the same way, sized by its content (here 120 x 40).
        val chips = List(3) { View(context) }
        chips.forEach { binding.flowLayoutView.addView(it, 120, 40) }

        parent.measure(
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        parent.layout(0, 0, 300, parent.measuredHeight)

        assertEquals(listOf(0 to 0, 120 to 0, 0 to 40), chips.map { it.left to it.top })
        assertEquals(80, binding.flowLayoutView.height)
    }
}
