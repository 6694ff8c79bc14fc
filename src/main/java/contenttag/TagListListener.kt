package contenttag

/**
 * Tags are identified here by their id strings only.
 */
interface TagListListener {
    fun onClickItem(tagId: String)

    /**
     * @param tagIds 按照排序索引排列的 Tag id 列表
     */
    fun onTagsOrderChange(tagIds: List<String>)

    fun onClickDialogEditButton(tagId: String)
}
