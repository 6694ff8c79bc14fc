/*
 * Checks that the generated view-binding classes from several packages inflate their layouts with
 * the expected views present, and that the app's navigation graphs inflate with the destinations
 * and actions the code relies on. One test inflates a binding for each layout through a themed
 * LayoutInflater and checks one view per binding, including a merge layout that attaches to a
 * given parent. The other test builds a NavInflater over a provider that knows the graph, fragment
 * and dialog navigators, then inspects the start destination, an action and the shared detail
 * destinations of the graphs.
 */
package com.talribex.community.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import com.talribex.community.R;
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
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Each binding package's classes find their views in the layouts that aapt built. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class LayoutBindingTest {
  /**
   * Built fresh in setUp for each test, so no inflated view is shared between tests.
   */
  private LayoutInflater inflater;

  @Before
  public void setUp() {
    // Wrapping the application context in the app theme lets theme attributes referenced by the
    // layouts resolve during inflation; the bare application context carries no such theme.
    Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
        com.talribex.community.R.style.AppTheme);
    inflater = LayoutInflater.from(context);
  }

  @Test
  public void bindingsOfEveryPackageInflateTheirLayouts() {
    // Each check inflates without a parent and reads one view field, so a missing or renamed view
    // id shows up as a null field.
    AutocompleteSearchButtonItemBinding search = AutocompleteSearchButtonItemBinding.inflate(inflater);
    assertNotNull(search.searchTextView);
    assertNotNull(DomoSplashActivityBinding.inflate(inflater).splashHolder);
    assertNotNull(BucketItemViewBinding.inflate(inflater).bucketNameTextView);
    assertNotNull(PopMenuItemBinding.inflate(inflater).textView);
    assertNotNull(AreaCodeItemBinding.inflate(inflater).codeTextView);
    assertNotNull(DefaultTargetCoverLayoutBinding.inflate(inflater).seeTargetImageTv);

    // A merge layout adds its views to the parent it is given.
    FrameLayout parent = new FrameLayout(inflater.getContext());
    // The binding of a merge layout has no root of its own, so it takes the parent to hold its
    // views.
    DimoSearchViewBinding searchView = DimoSearchViewBinding.inflate(inflater, parent);
    // The edit text's parent must be the given FrameLayout itself, which shows that the merged
    // views went straight into it.
    assertSame(parent, searchView.editText.getParent());
  }

  @Test
  public void tabGraphsHoldTheDestinationsTheCodeNavigatesTo() {
    // A set-up activity supplies the FragmentManager that both fragment navigators require.
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    NavigatorProvider provider = new NavigatorProvider();
    // The provider must hold a navigator for every element name the graph XML uses, or inflating
    // that graph fails; the graph navigator needs the provider to inflate nested graphs.
    provider.addNavigator(new NavGraphNavigator(provider));
    // The graphs here are only inflated and inspected, and no destination is ever navigated to.
    provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), 1));
    provider.addNavigator(new DialogFragmentNavigator(activity, activity.getSupportFragmentManager()));
    NavInflater navInflater = new NavInflater(activity, provider);

    NavGraph me = navInflater.inflate(R.navigation.domo_me_navigation);
    assertEquals(R.id.me_fragment, me.getStartDestinationId());
    NavGraph notifications = navInflater.inflate(R.navigation.domo_notification_navigation);
    assertEquals(R.id.notification_fragment, notifications.getStartDestinationId());
    // The action is looked up on the notification fragment destination; if it is missing,
    // getAction returns null and the chained call fails the test.
    assertEquals(R.id.notification_message_fragment, notifications.findNode(R.id.notification_fragment)
        .getAction(R.id.notification_to_notification_message).getDestinationId());
    // Each of these three tab graphs must contain the community, user, post and scan destinations.
    for (int graph : new int[] {R.navigation.domo_ai_home_navigation, R.navigation.domo_home_navigation,
        R.navigation.torratix_tab_navigation}) {
      NavGraph tab = navInflater.inflate(graph);
      assertNotNull(tab.findNode(R.id.community_detail_fragment));
      assertNotNull(tab.findNode(R.id.user_detail_fragment));
      assertNotNull(tab.findNode(R.id.post_detail_fragment));
      assertNotNull(tab.findNode(R.id.domo_scan_fragment));
    }
  }
}
