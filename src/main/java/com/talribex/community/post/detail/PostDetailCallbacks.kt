/*
 * Groups the comment header, comment footer and image-link listeners into one callback type.
 */
package com.talribex.community.post.detail

interface PostDetailCallbacks :
    CommentHeaderView.CommentHeaderListener,
    CommentFooterView.CommentFooterListener,
    CommentCollectionChildrenView.ImageLinkListener
