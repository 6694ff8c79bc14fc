/*
 * Holds the community's rules as LiveData, plus the id order they had when last reset. resetRules
 * must run first: until then rules holds null, addOrUpdateRule does nothing and initSortedRulesId
 * stays null, so no id order is kept. Each change publishes a value so observers redraw. Additions
 * append their id to the initial order and removals drop theirs.
 */
package com.talribex.community.communityDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.community.service.model.TorratixRuleOut

class TorratixRulesViewModel : ViewModel() {
    private var _initSortedRulesId: MutableList<String>? = null
    val initSortedRulesId
        get() = _initSortedRulesId

    private val _rules: MutableLiveData<List<TorratixRuleOut>?> = MutableLiveData(null)
    val rules get() = _rules as LiveData<List<TorratixRuleOut>?>

    /**
     * A rule with a known id is edited in place and keeps its position; a rule with an unknown id
     * is appended at the end.
     */
    fun addOrUpdateRule(rule: TorratixRuleOut) {
        val rules = _rules.value ?: return
        val ruleToUpdate = rules.firstOrNull { it.id == rule.id }
        if (ruleToUpdate != null) {
            ruleToUpdate.let {
                it.title = rule.title
                it.description = rule.description
                it.reasonForReporting = rule.reasonForReporting
                it.reportingAllowed = rule.reportingAllowed
            }
            // Reassigning the same list still notifies observers, since setValue dispatches
            // without comparing values.
            _rules.value = rules
        } else {
            val newRules = rules.toMutableList()
            newRules.add(rule)
            _rules.value = newRules.toList()
            _initSortedRulesId?.add(rule.id)
        }
    }

    /**
     * Deletions apply first, then the remaining rules are ordered by sortedRulesId; a null
     * sortedRulesId keeps the current order. If rules is still null, this starts from an empty
     * list and publishes it.
     */
    fun applyBulkUpdate(deleteList: List<String>?, sortedRulesId: List<String>?) {
        val newRules: MutableList<TorratixRuleOut> = _rules.value?.toMutableList() ?: mutableListOf()
        deleteList?.let {
            newRules.removeAll { rule -> deleteList.contains(rule.id) }
            _initSortedRulesId?.removeAll(deleteList)
        }
        sortedRulesId?.let {
            _rules.value = newRules.sortedWith(SortedIdComparator(sortedRulesId))
        } ?: run {
            _rules.value = newRules.toList()
        }
    }

    fun removeRule(ruleId: String) {
        // Every rule with the id is removed. When none matches, the list is still republished
        // unchanged.
        val rules = _rules.value?.toMutableList() ?: mutableListOf()
        val ruleToRemove = rules.filter { it.id == ruleId }
        rules.removeAll(ruleToRemove)
        _rules.value = rules.toList()
        _initSortedRulesId?.removeAll(ruleToRemove.map { it.id })
    }

    fun resetRules(rules: List<TorratixRuleOut>) {
        _rules.value = rules
        _initSortedRulesId = rules.map { it.id }.toMutableList()
    }

    // Orders rules by the position of their id in the given id list
    private class SortedIdComparator(private val sortedRulesId: List<String>) :
        Comparator<TorratixRuleOut> {
        override fun compare(o1: TorratixRuleOut, o2: TorratixRuleOut): Int {
            // An id missing from sortedRulesId gives -1, so such rules sort before all listed
            // ones. sortedWith is stable, so those rules keep their relative order.
            val index1 = sortedRulesId.indexOf(o1.id)
            val index2 = sortedRulesId.indexOf(o2.id)
            return index1.compareTo(index2)
        }
    }
}
