package app.agreement2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.stats.UsageStats
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Jobs "App bootstrap" and "Rate app": the agreement and rate-prompt flags outlive the store they were written through. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AgreementSettingsTest {

    @Test
    fun rateDialogIsDueFromTheSecondStartUntilShownAndAgreementIsKept() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        AgreementSettings.initMmkv()
        UsageStats.shared.recordUsage()
        assertFalse(AgreementSettings.shouldShowRateDialog())
        UsageStats.shared.recordUsage()
        assertTrue(AgreementSettings.shouldShowRateDialog())
        AgreementSettings.setRateDialogShown(false)
        AgreementSettings.setReachedAgreement(true)

        // A new start opens the store again.
        AgreementSettings.initMmkv()
        assertFalse(AgreementSettings.shouldShowRateDialog())
        assertTrue(AgreementSettings.hasReachedAgreement())
    }
}
