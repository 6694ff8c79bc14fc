/*
 * Abstract RecyclerView holder for ad rows; each subclass fills its view from an AdItem.
 */
package com.talribex.dip.ad

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads.AdItem

abstract class DomoADUnifiedViewHolderBase : RecyclerView.ViewHolder {
    constructor(view: View) : super(view) {}
    abstract fun bind(adItem: AdItem)
}
