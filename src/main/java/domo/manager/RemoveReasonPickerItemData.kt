/*
 * Holds one remove-reason entry: its type plus optional text and id.
 */
package domo.manager

import com.talribex.community.service.model.ModRemoveReasonType

data class RemoveReasonPickerItemData(
  val removeReasonType: ModRemoveReasonType,
  val reasonText: String?,
  val reasonId: String?,
)
