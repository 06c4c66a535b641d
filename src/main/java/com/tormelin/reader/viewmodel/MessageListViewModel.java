/*
 * Reads and deletes message conversations in the per-user database. Each call opens a DbExecutor
 * keyed by the current user's id. loadTalks runs the stored entries through MsgDataHelper before
 * posting them. clearTalkHistory deletes one conversation by id without publishing anything.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.db.execute.DbExecutor;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.message.data.MsgDataHelper;

import java.util.List;

public class MessageListViewModel extends ViewModel {

    private MutableLiveData<List<TalkEntry>> talkListLiveData;

    public void clearTalkHistory(String talkId) {
        DbExecutor dbExecutor = new DbExecutor(UserManager.getInstance().getUser().userId + "");
        dbExecutor.deleteTalk(talkId, new DbCallback<Integer>() {
            @Override
            public void onComplete(Integer data) {
                data.intValue();
            }
        });
    }

    public MutableLiveData<List<TalkEntry>> getTalkListLiveData() {
        if (talkListLiveData == null) {
            talkListLiveData = new MutableLiveData<>();
        }
        return talkListLiveData;
    }

    public void loadTalks() {
        // Failures while building the executor or starting the query are logged, not thrown, and
        // the list LiveData then stays unchanged.
        try {
            DbExecutor dbExecutor = new DbExecutor(UserManager.getInstance().getUser().userId + "");
            dbExecutor.queryTalks(new DbCallback<List<TalkEntry>>() {
                @Override
                public void onComplete(List<TalkEntry> data) {
                    MsgDataHelper.updateXmlMsgTranform(data);
                    // Uses postValue because nothing here fixes which thread the database callback
                    // runs on.
                    getTalkListLiveData().postValue(data);
                }
            });
        } catch (Exception exception) {
            LogUtils.logException(exception);
        }
    }
}
