/*
 * Keeps one process-wide stack of RecordInfoProvider entries in a ConcurrentLinkedDeque, created
 * lazily by double-checked locking. pushRecord adds at the head, and peekRecord and popRecord read
 * the head, so the newest record comes first. dumpRecords walks from head to tail, so index 0 is
 * the newest entry.
 */
package com.tormelin.common.record;

import com.tormelin.commonlib.utils.LogUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;

public class RecordManager {
    /**
     * volatile so that the unsynchronized first null check never sees a partly constructed
     * instance.
     */
    private static volatile RecordManager instance;
    private ConcurrentLinkedDeque<RecordInfoProvider> records;
    private RecordInfoProvider emptyRecord;
    public static RecordManager getInstance() {
        if (instance==null) {
            synchronized (RecordManager.class) {
                if (instance==null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    private RecordManager(){
        this.records = new ConcurrentLinkedDeque<>();
        // Placeholder that popRecord returns when the deque is empty.
        this.emptyRecord = new RecordInfoProvider() {
            @Override
            public String getRecordInfo() {
                return "record is null";
            }
        };
    }
    public String dumpRecords(){
        String message = "";
        // An empty deque gives an empty string. Pushing A then B gives "index :0,B\nindex :1,A\n".
        if (!records.isEmpty()){
            Iterator<RecordInfoProvider> iterator = records.iterator();
            int index = 0;
            StringBuffer sb = new StringBuffer();
            while (iterator.hasNext()){
                RecordInfoProvider record = iterator.next();
                sb.append("index :");
                sb.append(index);
                sb.append(",");
                sb.append(record.getRecordInfo());
                sb.append("\n");
                index++;
            }
            message = sb.toString();
        }
        return message;
    }
    public RecordInfoProvider peekRecord(){
        try {
            // ConcurrentLinkedDeque.peek returns null on an empty deque rather than throwing, so
            // this path yields null, not the placeholder.
            return records.peek();
        }catch (Exception e){
            LogUtils.logException(e);
        }
        return emptyRecord;
    }

    public RecordInfoProvider popRecord() {
        try {
            // pop throws NoSuchElementException when the deque is empty; it is logged and the
            // placeholder is returned.
            return records.pop();
        }catch (Exception e){
            LogUtils.logException(e);
            return emptyRecord;
        }
    }

    public void clearRecords(){
        records.clear();
    }

    public void pushRecord(RecordInfoProvider record){
        // Nulls are skipped because ConcurrentLinkedDeque rejects null elements.
        if (record!=null){
            records.push(record);
        }
    }

    public void removeRecord(RecordInfoProvider previousRecord) {
        if (previousRecord!=null){
            // Searches from the head, so if the same provider was pushed twice, only its most
            // recent entry is removed.
            records.removeFirstOccurrence(previousRecord);
        }
    }
}
