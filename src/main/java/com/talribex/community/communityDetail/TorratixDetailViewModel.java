package com.talribex.community.communityDetail;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talribex.community.service.model.TorratixTagOut;

import iw.NonNull2;

import java.util.List;

import oq.CollectionsKt2;

/**
 * Holds the detail screen's state. The getters return the mutable holders themselves, so any
 * holder of this model can post new values.
 */
@StabilityInferred(parameters = 0)
public final class TorratixDetailViewModel extends ViewModel {
    public static final int $stable = 8;
    @NonNull2
    private final MutableLiveData<String> moderatorAlias = new MutableLiveData<>(null);
    @NonNull2
    private final MutableLiveData<Integer> refreshId = new MutableLiveData<>(0);
    @NonNull2
    private final MutableLiveData<List<TorratixTagOut>> torratixTags = new MutableLiveData<>(CollectionsKt2.emptyList());
    @NonNull2
    private final MutableLiveData<String> torratixName = new MutableLiveData<>("");

    @NonNull2
    public final MutableLiveData<String> getModeratorAlias() {
        return this.moderatorAlias;
    }

    @NonNull2
    public final MutableLiveData<Integer> getRefreshId() {
        return this.refreshId;
    }

    @NonNull2
    public final MutableLiveData<List<TorratixTagOut>> getTorratixTags() {
        return this.torratixTags;
    }

    @NonNull2
    public final MutableLiveData<String> getTorratixName() {
        return this.torratixName;
    }
}
