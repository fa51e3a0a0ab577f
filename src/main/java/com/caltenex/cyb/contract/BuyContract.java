package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;
import com.caltenex.cyb.entity.PetEntity;

public interface BuyContract {

    interface View extends IBaseView {

        /**
         * The first argument is an int here, but a Boolean in both success callbacks.
         */
        void buyError(int clickPet, String msg);

        void buySuccess(Boolean clickPet);

        void isBuySuccess(Boolean clickPet);

        void isBuyError();

        void getPetLevelSuccess(PetEntity data);

        void getPetLevelError();
    }

    interface Presenter extends IBasePresenter<View> {
        void toBuy(String petName);

        void toIsBuy(String petName);

        void toGetPetLevel(String petName);
    }
}
