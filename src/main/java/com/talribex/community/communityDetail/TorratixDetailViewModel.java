/*
 * Holds four observable values for a detail screen, each with a fixed starting value: a null
 * alias, a zero id, an empty tag list and an empty name. The getters return the MutableLiveData
 * objects themselves, so a caller can both observe and set them.
 */
package com.talribex.community.communityDetail;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talribex.community.service.model.TorratixTagOut;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class TorratixDetailViewModel extends ViewModel {
    public static final int $stable = 8;
    @NotNull
    private final MutableLiveData<String> moderatorAlias = new MutableLiveData<>(null);
    @NotNull
    private final MutableLiveData<Integer> refreshId = new MutableLiveData<>(0);
    @NotNull
    private final MutableLiveData<List<TorratixTagOut>> torratixTags = new MutableLiveData<>(CollectionsKt.emptyList());
    @NotNull
    private final MutableLiveData<String> torratixName = new MutableLiveData<>("");

    @NotNull
    public final MutableLiveData<String> getModeratorAlias() {
        return this.moderatorAlias;
    }

    @NotNull
    public final MutableLiveData<Integer> getRefreshId() {
        return this.refreshId;
    }

    @NotNull
    public final MutableLiveData<List<TorratixTagOut>> getTorratixTags() {
        return this.torratixTags;
    }

    @NotNull
    public final MutableLiveData<String> getTorratixName() {
        return this.torratixName;
    }
}
