package com.tormelin.welfare.utils

/**
 * Button titles that carry a price (make-up sign-in bought with an item). The store price of
 * itemId is not known to the page, so the title the server wrote is shown as it is.
 */
object WelfarePrice {
    @JvmStatic
    fun formatPrice(title: String?, itemId: String?, index: Int): String? {
        return title
    }
}
