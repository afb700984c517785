package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * One record of the lock's log: when, what kind, and its content as hex.
 */
public class LockLogV2 {
    /**
     * Defaults to 0, and parsingContent stays null, until a parser sets them.
     */
    public long timestamp;
    public int recordType;
    public String parsingContent;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getParsingContent() {
        return parsingContent;
    }

    public void setParsingContent(String parsingContent) {
        this.parsingContent = parsingContent;
    }
}
