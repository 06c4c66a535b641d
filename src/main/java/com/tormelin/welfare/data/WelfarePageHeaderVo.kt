package com.tormelin.welfare.data

/**
 * The welfare page's header: balances, the rules text (content) and the subject colour (0 means
 * the compact header).
 */
class WelfarePageHeaderVo {
    var title: String? = null
    var content: String? = null
    var subjectColor = 0
    var coins: String? = null
    var giftCoins: String? = null
    var welfareId = 0L
}
