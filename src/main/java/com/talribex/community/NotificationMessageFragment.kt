/*
 * Shows one notification passed in through navigation arguments: a header with the sender and
 * publish date, then the body as plain text or as rendered Markdown.
 */
package com.talribex.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.posts.applyRichTextDefaults
import com.talribex.community.databinding.NotificationMessageFragmentBinding
import io.noties.markwon.Markwon

/** One system notification opened from the notification tab: its sender and its whole text. */
class NotificationMessageFragment : Fragment() {
    private val args: NotificationMessageFragmentArgs by navArgs()
    /**
     * Set in onCreateView; onViewCreated reads it, which relies on that call order.
     */
    private lateinit var binding: NotificationMessageFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotificationMessageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionBar.setNavigationOnClickListener { findNavController().popBackStack() }
        val notification = args.notification
        val sender = notification.sender
        // The sender's avatar icon is preferred, with the plain icon used when it is null.
        binding.headerView.setData(sender.uid, sender.avatarIcon ?: sender.icon, sender.name, notification.publishDate, false, false)
        val markdown = notification.markdownContent
        // Without Markdown the plain description is shown; otherwise Markwon, set up with the
        // app's rich-text defaults, renders the Markdown into the same text view.
        if (markdown == null) {
            binding.contentTextView.text = notification.description
        } else {
            Markwon.builder(view.context).applyRichTextDefaults(view.context).build().setMarkdown(binding.contentTextView, markdown)
        }
    }
}
