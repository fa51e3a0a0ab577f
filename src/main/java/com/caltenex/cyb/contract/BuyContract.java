/*
 * Pairs a buying view with its presenter. Each of the three presenter requests takes a pet id:
 * buy, bought check and pet level. The view has a success and an error callback for each request.
 */
package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;
import com.caltenex.cyb.entity.PetEntity;

public interface BuyContract {

    interface View extends IBaseView {

        /**
         * Only the buy error carries a code and a message; the other two error callbacks take no
         * arguments.
         */
        void buyError(int code, String msg);

        void buySuccess(Boolean bought);

        void isBuySuccess(Boolean bought);

        void isBuyError();

        void getPetLevelSuccess(PetEntity data);

        void getPetLevelError();
    }

    interface Presenter extends IBasePresenter<View> {
        void toBuy(String petId);

        void toIsBuy(String petId);

        void toGetPetLevel(String petId);
    }
}
