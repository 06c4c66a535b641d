/*
 * Serializable bag of user display settings: an int style type plus three references that may be
 * null. Its accessors read and write the fields directly, without checks or defaults.
 */
package com.tormelin.config;

import com.tormelin.config.NonNullValue;
import com.tormelin.config.NullableValue;
import java.io.Serializable;

public final class UserConfigInfo implements Serializable {

	/**
	 * Stays 0 unless it is set, so callers get 0 when no value was supplied.
	 */
	private int detailStyleType;

	@NullableValue
	private String style;

	@NullableValue
	private PushBookPopupCfgDto pushBookPopupCfg;

	/**
	 * Callers must handle null here, because nothing fills it in by default.
	 */
	@NullableValue
	private ComponentsGuideVo componentsGuideCfg;

	@NullableValue
	public final ComponentsGuideVo getComponentsGuideCfg() {
		return this.componentsGuideCfg;
	}

	public final int getDetailStyleType() {
		return this.detailStyleType;
	}

	@NullableValue
	public final PushBookPopupCfgDto getPushBookPopupCfg() {
		return this.pushBookPopupCfg;
	}

	@NullableValue
	public final String getStyle() {
		return this.style;
	}

	public final void setComponentsGuideCfg(@NullableValue ComponentsGuideVo componentsGuideCfg) {
		this.componentsGuideCfg = componentsGuideCfg;
	}

	public final void setDetailStyleType(int detailStyleType) {
		this.detailStyleType = detailStyleType;
	}

	public final void setPushBookPopupCfg(@NullableValue PushBookPopupCfgDto pushBookPopupCfg) {
		this.pushBookPopupCfg = pushBookPopupCfg;
	}

	public final void setStyle(@NullableValue String style) {
		this.style = style;
	}

	@Override
	@NonNullValue
	public String toString() {
		// Nested objects are printed through their own toString. A null reference appears as the
		// text "null".
		return "UserConfigInfo(detailStyleType=" + this.detailStyleType + ", style=" + this.style + ", pushBookPopupCfg=" + this.pushBookPopupCfg + ", componentsGuideCfg=" + this.componentsGuideCfg + ")";
	}
}
