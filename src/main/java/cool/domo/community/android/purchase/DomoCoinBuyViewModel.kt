package cool.domo.community.android.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay

/** State of the coin store shared with its pay sheet. */
class DomoCoinBuyViewModel : ViewModel() {
    /** The pay ways the server switched off; the pay sheet hides them. */
    val disabledPaymentMethod = MutableLiveData<List<DomoVIPProductsOutV2PayWay>>(emptyList())
}
