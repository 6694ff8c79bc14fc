package app.valvarel

/**
 * Torratix 点击监听回调接口
 */
interface TorratixClickListener {
    /**
     * Called with only the name of the clicked item.
     */
    fun onClickTorratixItem(torratixName: String)
}
