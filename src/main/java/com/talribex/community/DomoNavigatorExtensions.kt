package com.talribex.community

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** The query of this URI as name -> value; a name given twice keeps its first value. */
fun Uri.getQueryParameters(): Map<String, Any> =
    queryParameterNames.associateWith { getQueryParameter(it) ?: "" }

/** The fragment this view is shown in, or null when it is not inside a fragment. */
fun View.findFragment(): Fragment? = runCatching { FragmentManager.findFragment<Fragment>(this) }.getOrNull()

/** The fragment manager of the activity behind this context, or null when there is none. */
tailrec fun Context.findFragmentManager(): FragmentManager? = when (this) {
    is FragmentActivity -> supportFragmentManager
    is ContextWrapper -> baseContext.findFragmentManager()
    else -> null
}
