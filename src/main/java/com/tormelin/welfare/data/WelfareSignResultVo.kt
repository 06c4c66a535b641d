package com.tormelin.welfare.data

/**
 * The answer to signing in (action 3921) or making up a day (3923): the rewards just received.
 */
class WelfareSignResultVo {
    var checkInRewardList: ArrayList<WelfareSignRewardInfoVo>? = null
}
