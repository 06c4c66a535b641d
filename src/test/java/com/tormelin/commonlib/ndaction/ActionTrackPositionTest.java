/*
 * Checks that a track-position JSON string appended to an ndaction URL survives parsing, can be
 * edited and written back into the action, and is absent when none was appended.
 * TrackPositionHelper builds the URL and NdAction.parse reads it back. putParam followed by build
 * carries the edited JSON into a new URL, which a second parse must read the same way.
 */
package com.tormelin.commonlib.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.tormelin.analytics.TrackPositionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionTrackPositionTest {

    @Test
    public void trackPositionJsonComesBackAndIsRewrittenIntoTheAction() {
        String url = TrackPositionHelper.appendTrackPosition("ndaction:readbook(bookid=7)", "{\"position\":101,\"module\":\"a,b\"}");
        NdActionHelper.NdAction action = NdActionHelper.NdAction.parse(url);

        // The value comes back exactly as appended, including the comma inside "a,b", so that
        // comma does not split the action's parameters.
        assertEquals("{\"position\":101,\"module\":\"a,b\"}", action.getTrackPosition());
        assertEquals("7", action.getParameter("bookid"));

        // what the floating icon does before running it: add the source and write it back
        Map map = JSON.parseObject(action.getTrackPosition(), Map.class);
        // The JSON is parsed into a map, given a source key, and serialized again. Only the
        // serialized text is stored back under TrackPosition.
        map.put("source", "shelf");
        action.putParam("TrackPosition", JSON.toJSONString(map));
        NdActionHelper.NdAction again = NdActionHelper.NdAction.parse(action.build());
        assertEquals("shelf", JSON.parseObject(again.getTrackPosition()).getString("source"));
        assertEquals(101, JSON.parseObject(again.getTrackPosition()).getIntValue("position"));

        // Without an appended track position, the getter returns null rather than an empty string.
        assertNull(NdActionHelper.NdAction.parse("ndaction:readbook(bookid=7)").getTrackPosition());
    }
}
