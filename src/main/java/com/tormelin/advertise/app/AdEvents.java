/*
 * Reports ad-flow analytics events. Each EventSpec pairs an event name with its step number in the
 * flow, and trackEvent sends that number plus a placement string through AnalyticsManager with the
 * application context.
 */
package com.tormelin.advertise.app;

import android.os.Bundle;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.analytics.AnalyticsManager;

public class AdEvents {
	public static final String KEY_FLOW_SEQ = "flow_seq";
	public static final String KEY_AD_PLACEMENT = "ad_placement";

	public static final String PLACEMENT_OPENING = "opening";
	public static final String PLACEMENT_BOOKSHELF_NATIVE = "bookshelf_native";
	public static final String PLACEMENT_BOOKSHELF_REWARD = "bookshelf_reward";
	public static final String PLACEMENT_REWARD_LOAD_READY = "reward_load_ready";
	public static final String PLACEMENT_PAGE_BANNER = "page_banner";
	public static final String PLACEMENT_PAGE_NATIVE = "page_native";
	public static final String PLACEMENT_CHAPTER_END_NATIVE = "chapter_end_native";
	public static final String PLACEMENT_SCREEN_HALF_REWARD = "screen_half_reward";
	public static final String PLACEMENT_PAGE_TASK_REWARD = "page_task_reward";

	public static final String KEY_PLACEMENT_ID = "placementid";

	/**
	 * Holds an event name plus flowSeq, the number written under KEY_FLOW_SEQ. The predefined
	 * specs use 6 to 9, in the order screen shown, scene entered, proceed, cancel.
	 */
	public static class EventSpec {
		public String eventName;
		public int flowSeq;

		public EventSpec(String eventName, int flowSeq) {
			this.eventName = eventName;
			this.flowSeq = flowSeq;
		}
	}

	public static final EventSpec EVENT_SHOW_SCREEN = new EventSpec("admob_show_screen", 6);
	public static final EventSpec EVENT_ENTER_SCENE = new EventSpec("admob_enter_scene", 7);
	public static final EventSpec EVENT_PROCEED_TO_WATCH = new EventSpec("admob_proceed_to_watch", 8);
	public static final EventSpec EVENT_CANCEL_WATCH = new EventSpec("admob_cancel_watch", 9);

	/**
	 * Builds a fresh Bundle on each call and stores placement as given, null included. For
	 * example, EVENT_CANCEL_WATCH with PLACEMENT_OPENING sends admob_cancel_watch with flow_seq 9
	 * and ad_placement opening.
	 */
	public static void trackEvent(EventSpec event, String placement) {
		Bundle bundle = new Bundle();
		bundle.putInt(AdEvents.KEY_FLOW_SEQ, event.flowSeq);
		bundle.putString(AdEvents.KEY_AD_PLACEMENT, placement);
		AnalyticsManager.getInstance().onEvent(AppEnv.appContext, event.eventName, bundle);
	}
}
