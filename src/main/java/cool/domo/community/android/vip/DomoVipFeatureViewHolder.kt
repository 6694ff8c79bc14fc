/*
 * Holds one feature grid cell. bind copies the feature's title and subtitle into its text views
 * and has Glide load the icon URL into the image view, using the item view's context.
 */
package cool.domo.community.android.vip

import androidx.recyclerview.widget.RecyclerView
import cool.domo.community.android.databinding.DomoVipFeatureViewHolderBinding
import cool.domo.community.android.service.model.VIPFeature
import com.bumptech.glide.Glide

class DomoVipFeatureViewHolder(val binding: DomoVipFeatureViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(feature: VIPFeature) {
        binding.titleTextView.text = feature.title
        binding.subtitleTextView.text = feature.subtitle
        Glide.with(itemView.context)
            .load(feature.icon.url)
            .into(binding.imageView)
    }
}
