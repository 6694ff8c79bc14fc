/*
 * Builds the grouped items of a post or comment overflow menu from a small mutable configuration.
 * Callers chain the setters, each of which returns the same builder, and then call
 * buildMenuGroups(). That method reads the current state and produces fresh MenuData lists,
 * resolving strings, drawables and colours from the context. The first entry of the user-type list
 * picks the role: owners get delete and copy, others get report, copy and black-out, and a comment
 * viewed as POSTER gets a second group with delete and an optional sticky toggle. Callers tell
 * items apart by their menuID strings, including the two sticky constants in the companion.
 */
package app.menu

import android.content.Context
import androidx.core.content.ContextCompat
import app.popmenu.MenuData
import com.talribex.community.R

/**
 * 构建 "更多" 菜单
 *
 */
class MoreMenuBuilder(private val context: Context) {

    /**
     * Chooses which branch of buildMenuGroups runs; only COMMENT can produce a second group.
     */
    enum class MenuTarget {
        POST, COMMENT
    }

    /**
     * Role of the viewer relative to the content. buildMenuGroups uses the first list entry as the
     * role and, for a comment POSTER, also checks whether MINE appears anywhere in the list.
     */
    enum class UserType {
        POSTER, MINE, OTHER
    }

    /**
     * These defaults give a post menu for someone else's content: report, copy and black-out, with
     * no sticky item.
     */
    private var target: MenuTarget = MenuTarget.POST
    private var disableCopy = false
    /**
     * Three-state value: null omits the sticky item, true offers cancel-sticky and false offers
     * set-top. It is read only for a comment viewed as POSTER.
     */
    private var isSticky: Boolean? = null
    /**
     * Order matters here, because only the first element is treated as the primary role.
     */
    private var userTypes: List<UserType> = listOf(UserType.OTHER)

    fun setTarget(target: MenuTarget): MoreMenuBuilder {
        this.target = target
        return this
    }

    /**
     * Stores the list as given; an empty list is treated as OTHER when building.
     */
    fun setUserTypes(types: List<UserType>): MoreMenuBuilder {
        userTypes = types
        return this
    }

    /**
     * When true, the copy item is removed from the first group after it is built, whatever the
     * target or role.
     */
    fun setDisableCopy(isDisableCopy: Boolean): MoreMenuBuilder {
        disableCopy = isDisableCopy
        return this
    }

    fun setSticky(isSticky: Boolean?): MoreMenuBuilder {
        this.isSticky = isSticky
        return this
    }

    /**
     * Returns one or two groups. The first is always present, even if filtering leaves it empty,
     * and the second appears only for a comment whose primary role is POSTER. Example: target
     * COMMENT, userTypes [POSTER, MINE] and isSticky false give [[copy], [delete, set top]].
     */
    fun buildMenuGroups(): List<List<MenuData>> {
        val resultList = arrayListOf<List<MenuData>>()
        // Declared as var because the copy filter may replace it with a filtered list.
        var menuGroup1 = listOf<MenuData>()
        val menuGroup2 = arrayListOf<MenuData>()
        // firstOrNull falls back to OTHER for an empty list, so the when blocks below always match
        // a role.
        val userType = userTypes.firstOrNull() ?: UserType.OTHER
        when (target) {
            MenuTarget.POST -> {
                menuGroup1 = when (userType) {
                    // POSTER and MINE get the same post items, and the delete entry is given the
                    // salmon text colour.
                    UserType.POSTER -> listOf(
                        MenuData(
                            "menu_id_delete",
                            context.getString(R.string.delete_text),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.delete
                            ),
                            textColor = ContextCompat.getColor(
                                context,
                                R.color.dimo_static_salmon
                            )
                        ),
                        MenuData(
                            "menu_id_copy",
                            context.getString(R.string.copy),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.domo_copy
                            )
                        )
                    )

                    UserType.MINE -> listOf(
                        MenuData(
                            "menu_id_delete",
                            context.getString(R.string.delete_text),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.delete
                            ),
                            textColor = ContextCompat.getColor(
                                context,
                                R.color.dimo_static_salmon
                            )
                        ),
                        MenuData(
                            "menu_id_copy",
                            context.getString(R.string.copy),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.domo_copy
                            )
                        )
                    )

                    // Anyone else can report, copy or black out the post but cannot delete it.
                    UserType.OTHER -> listOf(
                        MenuData(
                            "menu_id_report",
                            context.getString(R.string.report_text),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.report
                            )
                        ),
                        MenuData(
                            "menu_id_copy",
                            context.getString(R.string.copy),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.domo_copy
                            )
                        ),
                        MenuData(
                            "menu_id_black_out",
                            context.getString(R.string.domo_black_out),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.domo_black_out
                            )
                        )
                    )
                }
            }

            MenuTarget.COMMENT -> {
                menuGroup1 = when (userType) {
                    // For a comment, POSTER places delete in the second group below. The first
                    // group here depends on whether MINE is also in the list.
                    UserType.POSTER -> {
                        // Example: [POSTER, MINE] keeps only copy here, while [POSTER] alone falls
                        // through to the report, copy and black-out list.
                        if (userTypes.contains(UserType.MINE)) {
                            listOf(
                                MenuData(
                                    "menu_id_copy",
                                    context.getString(R.string.copy),
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.domo_copy
                                    )
                                )
                            )
                        } else {
                            listOf(
                                MenuData(
                                    "menu_id_report",
                                    context.getString(R.string.report_text),
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.report
                                    )
                                ),
                                MenuData(
                                    "menu_id_copy",
                                    context.getString(R.string.copy),
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.domo_copy
                                    )
                                ),
                                MenuData(
                                    "menu_id_black_out",
                                    context.getString(R.string.domo_black_out),
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.domo_black_out
                                    )
                                )
                            )
                        }
                    }

                    // Delete and copy go in a single group, with no sticky option.
                    UserType.MINE -> {
                        listOf(
                            MenuData(
                                "menu_id_delete",
                                context.getString(R.string.delete_text),
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.delete
                                ),
                                textColor = ContextCompat.getColor(
                                    context,
                                    R.color.dimo_static_salmon
                                )
                            ),
                            MenuData(
                                "menu_id_copy",
                                context.getString(R.string.copy),
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.domo_copy
                                )
                            )
                        )
                    }

                    UserType.OTHER -> {
                        listOf(
                            MenuData(
                                "menu_id_report",
                                context.getString(R.string.report_text),
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.report
                                )
                            ),
                            MenuData(
                                "menu_id_copy",
                                context.getString(R.string.copy),
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.domo_copy
                                )
                            ),
                            MenuData(
                                "menu_id_black_out",
                                context.getString(R.string.domo_black_out),
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.domo_black_out
                                )
                            )
                        )
                    }
                }
            }
        }
        // This runs after the role lists are built and before group two is filled, so the delete
        // and sticky items are never affected. With [POSTER, MINE] on a comment, it leaves group
        // one empty.
        if (disableCopy) {
            menuGroup1 = menuGroup1.filter {
                it.menuID != "menu_id_copy"
            }
        }
        // Checks only the primary role, so [MINE, POSTER] does not reach this branch and gets the
        // MINE items instead.
        if (target == MenuTarget.COMMENT && userType == UserType.POSTER) {
            menuGroup2.add(
                MenuData(
                    "menu_id_delete",
                    context.getString(R.string.delete_text),
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.delete
                    ),
                    textColor = ContextCompat.getColor(
                        context,
                        R.color.dimo_static_salmon
                    )
                )
            )
            // The sticky item is added after delete, so it is listed second in this group.
            val menuData = when (isSticky) {
                true -> {
                    MenuData(
                        MENU_ID_CANCEL_STICKY,
                        context.getString(R.string.cancel_sticky),
                        ContextCompat.getDrawable(context, R.drawable.cancel_top)
                    )
                }

                false -> {
                    MenuData(
                        MENU_ID_STICKY,
                        context.getString(R.string.set_top),
                        ContextCompat.getDrawable(context, R.drawable.top)
                    )
                }

                else -> null
            }
            // A null isSticky leaves group two holding only the delete item.
            if (menuData != null) {
                menuGroup2.add(menuData)
            }
        }
        resultList.add(menuGroup1)
        // Group two is non-empty exactly when the branch above ran, because delete is always added
        // there.
        if (menuGroup2.isNotEmpty()) {
            resultList.add(menuGroup2)
        }
        return resultList
    }

    /**
     * Exposed so click handlers can match the sticky items, which, unlike the other items, use
     * named constants rather than inline literals.
     */
    companion object {
        const val MENU_ID_STICKY = "menu_id_sticky"

        const val MENU_ID_CANCEL_STICKY = "menu_id_cancel_sticky"

    }

}
