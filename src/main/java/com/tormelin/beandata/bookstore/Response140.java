package com.tormelin.beandata.bookstore;

import java.io.Serializable;

public class Response140 {
    /**
     * One store channel (a tab of the store): its id and name, the page scheme it opens with,
     * extra key=value data joined by '&' and the track position of its page.
     */
    public static class ChannelDto implements Serializable {
        public int channelId;
        public String channelName;
        public String name;
        public int schemeId;
        public boolean isDefault;
        public String extData;
        public String trackPosition;
    }

    /** The store's channels, in tab order. */
    public java.util.List<ChannelDto> channels;
}
