package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;
import com.caltenex.cyb.entity.GetGoldEntity;
import com.caltenex.cyb.entity.MineEntity;
import com.caltenex.cyb.entity.TaskEntity;

public interface MineContract {

    interface View extends IBaseView {
        void getInfoError();

        void getInfoSuccess(MineEntity data);

        void helpFriendSuccess(Boolean data);

        /**
         * A failed help carries a String message, while a successful one carries a Boolean.
         */
        void helpFriendError(String msg);

        void signError();

        void signSuccess(GetGoldEntity data);

        void getMissionSuccess(TaskEntity data);

        void getMissionError();
    }

    interface Presenter extends IBasePresenter<MineContract.View> {

        void toSign(boolean video);

        /**
         * Takes the task name as a String, while TaskEntity, which getMissionSuccess delivers,
         * holds video as an int.
         */
        void toMission(String task);

        void toGetUserInfo();

        void toHelpFriend(String friendInviteCode);
    }
}
