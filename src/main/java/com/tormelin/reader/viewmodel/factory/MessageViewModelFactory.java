/*
 * Builds MessageViewModel for a chat between the signed-in user and a peer. A null peer is
 * replaced at construction by an entry carrying ChatConstants.SERVICE_UID. create returns a
 * MessageViewModel cast to T, whatever class is asked for.
 */
package com.tormelin.reader.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.reader.message.ChatConstants;
import com.tormelin.reader.viewmodel.MessageViewModel;

/**
 * Makes the chat's view model for the signed-in user and the peer; no peer (null) means the
 * customer service.
 */
public class MessageViewModelFactory implements ViewModelProvider.Factory {
    private final UserInfoData userInfo;
    private final TalkEntry peer;

    public MessageViewModelFactory(UserInfoData userInfo, TalkEntry peer) {
        this.userInfo = userInfo;
        if (peer == null) {
            peer = new TalkEntry();
            peer.uid = ChatConstants.SERVICE_UID;
        }
        this.peer = peer;
    }

    public UserInfoData getUserInfo() {
        return userInfo;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The user's own entry is rebuilt from userInfo on each create: userId as a string uid,
        // plus nickname and head image. userInfo must therefore be non-null by the time create
        // runs.
        TalkEntry mine = new TalkEntry();
        mine.uid = String.valueOf(userInfo.userId);
        mine.nickName = userInfo.nickName;
        mine.headUrl = userInfo.userHeadImg;
        return (T) new MessageViewModel(mine, peer);
    }
}
