package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;

import java.util.List;

public interface FeedBackContract {

    interface View extends IBaseView {
        void feedBackError();

        void feedBackSuccess();

        void getTokenError();

        void getTokenSuccess(String data);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Sends a message, a contact and an image list. The result comes back through
         * feedBackSuccess or feedBackError.
         */
        void toFeedback(String message, String contact, List<String> images);

        void toGetToken();
    }
}
