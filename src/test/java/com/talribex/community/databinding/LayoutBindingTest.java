package com.talribex.community.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.talribex.photopicker.databinding.BucketItemViewBinding;
import com.talribex.popmenu.databinding.PopMenuItemBinding;
import com.talribex.uikit.databinding.DimoSearchViewBinding;
import com.talribex.usercenter.databinding.AreaCodeItemBinding;
import cool.domo.community.android.databinding.DomoSplashActivityBinding;
import net.lanrorel.mojito.databinding.DefaultTargetCoverLayoutBinding;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Each binding package's classes find their views in the layouts that aapt built. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class LayoutBindingTest {
  private LayoutInflater inflater;

  @Before
  public void setUp() {
    Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
        com.talribex.community.R.style.AppTheme);
    inflater = LayoutInflater.from(context);
  }

  @Test
  public void bindingsOfEveryPackageInflateTheirLayouts() {
    AutocompleteSearchButtonItemBinding search = AutocompleteSearchButtonItemBinding.inflate(inflater);
    assertNotNull(search.searchTextView);
    assertNotNull(DomoSplashActivityBinding.inflate(inflater).splashHolder);
    assertNotNull(BucketItemViewBinding.inflate(inflater).bucketNameTextView);
    assertNotNull(PopMenuItemBinding.inflate(inflater).textView);
    assertNotNull(AreaCodeItemBinding.inflate(inflater).codeTextView);
    assertNotNull(DefaultTargetCoverLayoutBinding.inflate(inflater).seeTargetImageTv);

    // A merge layout adds its views to the parent it is given.
    FrameLayout parent = new FrameLayout(inflater.getContext());
    DimoSearchViewBinding searchView = DimoSearchViewBinding.inflate(inflater, parent);
    assertSame(parent, searchView.editText.getParent());
  }
}
