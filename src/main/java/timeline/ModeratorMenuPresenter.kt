/*
 * Shows a popup of moderator actions for a post or comment and forwards the chosen action to a
 * listener. show stores the target and populateMenu rebuilds the items from the menu type and, for
 * posts, from the sticky flag and moderation status. The popup is then toggled. Taps are matched
 * by menu ID in the click listener, which reads the same stored target and reaches the listener
 * through a weak reference.
 */
package timeline

import android.content.Context
import timeline.ModeratorAction as ModMenuAction
import android.view.View
import androidx.core.content.ContextCompat
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.PostTimelineBase
import app.permission.DialogFactory
import app.popmenu.MenuData
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import app.posts.showDeleteTipsDialog
import app.util2.ScreenUtils
import java.lang.ref.WeakReference

class ModeratorMenuPresenter<T>(
    private val context: Context,
    private val moderatorMenuType: MenuType,
    _delegate: ModeratorMenuListener<T>
) {
    /**
     * Held weakly so the presenter does not keep the listener alive; once it has been collected,
     * taps only close the menu.
     */
    private val delegateRef = WeakReference(_delegate)

    private val popMenu = PopMenuWindow(context).apply {
        setOnItemClickListener listener@{
            // Without a target the menu stays open
            val t = target ?: return@listener
            when (it.menuID) {
                MENU_ID_REMOVE -> {
                    val modStatus = (t as? PostTimelineBase)?.modStatus
                    // Tapping the remove entry of a post that is already removed only closes the
                    // menu; the listener is not called.
                    if (modStatus == ModProcessStatus.REMOVED) {
                        dismiss()
                        return@listener
                    }
                    delegateRef.get()?.onClickModeratorPopMenuItem(ModMenuAction.REMOVE, t)
                }

                MENU_ID_STICKY -> {
                    delegateRef.get()?.onClickModeratorPopMenuItem(ModMenuAction.STICKY, t)
                }

                MENU_ID_CANCEL_STICKY -> {
                    delegateRef.get()
                        ?.onClickModeratorPopMenuItem(ModMenuAction.CANCEL_STICKY, t)
                }

                MENU_ID_APPROVE -> {
                    val modStatus = (t as? PostTimelineBase)?.modStatus
                    // Same rule for approve: a post that is already approved just closes the menu.
                    if (modStatus == ModProcessStatus.APPROVED) {
                        dismiss()
                        return@listener
                    }
                    delegateRef.get()?.onClickModeratorPopMenuItem(ModMenuAction.APPROVE, t)
                }

                "menu_id_delete" -> {
                    DimoCommunity.analytics?.reportEvent(AnalyticsEvent.CLICK_MOD_DELETE.eventName, null)
                    // The listener gets DELETE only from the dialog's callback; the menu itself is
                    // dismissed below, right after the dialog is requested.
                    DialogFactory.showDeleteTipsDialog(context) {
                        delegateRef.get()?.onClickModeratorPopMenuItem(ModMenuAction.DELETE, t)
                    }
                }
            }
            // Reached by every tap that does not return early, unknown IDs included.
            dismiss()
        }
    }

    /**
     * Set by show before the menu is populated; buildMenuItems and the click listener both read
     * it.
     */
    private var target: T? = null

    /**
     * Returns an empty list unless the target is a PostTimelineBase. The sticky toggle comes
     * first, then a remove entry and an approve entry chosen by status. For example, a sticky,
     * unprocessed post gives cancel sticky, remove, approve, while any status outside the three
     * cases leaves only the sticky entry.
     */
    fun buildMenuItems(): List<MenuData> {
        val post = target as? PostTimelineBase ?: return listOf()
        val items = mutableListOf<MenuData>()
        val stickyMenuItem = if (post.isSticky)
                MenuData(
                    MENU_ID_CANCEL_STICKY,
                    context.getString(R.string.cancel_sticky),
                    ContextCompat.getDrawable(context, R.drawable.cancel_top)
                )
        else
            MenuData(
                MENU_ID_STICKY,
                context.getString(R.string.sticky),
                ContextCompat.getDrawable(context, R.drawable.top)
            )
        items += stickyMenuItem
        when (post.modStatus) {
            ModProcessStatus.UNPROCESSED -> {
                items += removeItem
                items += approveItem
            }

            ModProcessStatus.APPROVED -> {
                items += removeItem
                items += approvedItem
            }

            ModProcessStatus.REMOVED -> {
                items += removedItem
                items += approveItem
            }

            else -> {}
        }
        return items
    }

    /**
     * Calling show while the popup is visible closes it instead of reopening it, but the target
     * and items are still replaced first.
     */
    fun show(view: View, target: T) {
        this.target = target
        populateMenu()
        if (popMenu.isShowing()) {
            popMenu.dismiss()
        } else {
            val offset = ScreenUtils.instance.dpToPx(0)
            popMenu.showAtGravity(view, offset, MenuVerticalPosition.BOTTOM)
        }
    }

    fun populateMenu() {
        val deleteItem = MenuData(
            "menu_id_delete",
            context.getString(R.string.delete_text),
            ContextCompat.getDrawable(context, R.drawable.delete),
            textColor = ContextCompat.getColor(context, R.color.dimo_static_salmon)
        )
        val items = mutableListOf<MenuData>()
        // Posts get the status-based entries; comments get only delete.
        when (moderatorMenuType) {
            MenuType.POST -> items += buildMenuItems()
            MenuType.COMMENT -> items += deleteItem
        }
        // All items go into a single group of the outer list.
        popMenu.setData(listOf(items.toList()))
    }

    /**
     * Property initializers run in declaration order, so these entries exist before any method is
     * called, even though popMenu is declared above them.
     */
    private val removeItem =
        MenuData(
            MENU_ID_REMOVE,
            context.getString(R.string.domo_remove),
            ContextCompat.getDrawable(context, R.drawable.domo_pop_menu_remove)
        )

    private val removedItem =
        MenuData(
            MENU_ID_REMOVE,
            context.getString(R.string.domo_removed),
            ContextCompat.getDrawable(context, R.drawable.domo_pop_menu_removed),
            textColor = ContextCompat.getColor(context, R.color.dimo_static_salmon)
        )

    private val approveItem =
        MenuData(
            MENU_ID_APPROVE,
            context.getString(R.string.domo_pass),
            ContextCompat.getDrawable(context, R.drawable.domo_pop_menu_approve)
        )

    private val approvedItem =
        MenuData(
            MENU_ID_APPROVE,
            context.getString(R.string.domo_passed),
            ContextCompat.getDrawable(context, R.drawable.domo_pop_menu_approved),
            textColor = ContextCompat.getColor(context, R.color.domo_static_green)
        )

    companion object {
        const val MENU_ID_STICKY = "menu_id_sticky"
        const val MENU_ID_CANCEL_STICKY = "menu_id_cancel_sticky"
        const val MENU_ID_REMOVE = "menu_id_remove"
        const val MENU_ID_APPROVE = "menu_id_approve"
    }
}
