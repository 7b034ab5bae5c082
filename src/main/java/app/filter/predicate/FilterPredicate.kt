package app.filter.predicate

import app.card.SortableCard
import app.model2.ProDataConsentListData

/**
 * Predicate that tests its argument against a ProDataConsentListData, using the matching
 * strategy selected by an Int code:
 *   0, 2    → the argument is a ProDataConsentListData with the same proId
 *   default → the argument is a SortableCard with the same deviceId
 */
class FilterPredicate(
    private val flags: ProDataConsentListData,
    private val ignoreKey: Int
) : Function1<Any?, Boolean> {

    fun matchesProId(other: ProDataConsentListData): Boolean = other.proId == flags.proId

    fun matchesCard(card: SortableCard): Boolean = card.deviceId == flags.deviceId

    /**
     * Codes 0 and 2 compare proId. Code 1 and every other code compare card device ids. An item of the
     * wrong type, or null, throws on the cast.
     */
    override fun invoke(item: Any?): Boolean =
        when (ignoreKey) {
            0    -> matchesProId(item as ProDataConsentListData)
            1    -> matchesCard(item as SortableCard)
            2    -> matchesProId(item as ProDataConsentListData)
            else -> matchesCard(item as SortableCard)
        }
}
