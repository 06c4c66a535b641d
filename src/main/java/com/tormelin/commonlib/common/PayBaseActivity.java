/*
 * Extends BaseActivity without adding or overriding any member.
 */
package com.tormelin.commonlib.common;

public class PayBaseActivity extends BaseActivity {
}
