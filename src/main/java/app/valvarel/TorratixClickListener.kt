package app.valvarel

/**
 * Torratix 点击监听回调接口
 */
interface TorratixClickListener {
    /**
     * Called with only the id of the clicked item.
     */
    fun onClickTorratixItem(torratixId: String)
}
