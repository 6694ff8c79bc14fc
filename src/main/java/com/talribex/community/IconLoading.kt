package com.talribex.community

import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Loads a community's or user's icon in its small size. */
fun RequestManager.loadIcon(uri: Uri): RequestBuilder<Drawable> = load(uri.toSmallIconUri())
