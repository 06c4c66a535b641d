/*
 * Plain holder for a tagged trace entry with a duration, a message and a time stamp; it has no
 * logic of its own.
 */
package app.monitor.model;

public class TraceRecord {

    public String tag;
    public long duration;
    public String message;
    /**
     * Unlike the other three fields, timestamp can be reached only through its getter and setter.
     */
    private long timestamp;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
