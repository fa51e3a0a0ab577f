/*
 * The view pairs a success and an error callback with each of the five presenter requests: pet
 * module list, gold, sign state, signing and pet level. Gold and signing both report a
 * GetGoldEntity, the sign check reports a SignEntity, and the module list reports an ArrayList of
 * ModuleEntity. Every error callback takes no arguments.
 */
package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;
import com.caltenex.cyb.entity.GetGoldEntity;
import com.caltenex.cyb.entity.ModuleEntity;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.entity.SignEntity;

import java.util.ArrayList;

public interface PetContract {

    interface View extends IBaseView {

        void getDataSuccess(ArrayList<ModuleEntity> data);

        void getDataError();

        void getGoldSuccess(GetGoldEntity data);

        void getGoldError();

        void getIsSignSuccess(SignEntity data);

        void getIsSignError();

        void signSuccess(GetGoldEntity data);

        void signError();

        void getPetLevelSuccess(PetEntity data);

        void getPetLevelError();
    }

    interface Presenter extends IBasePresenter<View> {

        void getPet();

        void toGetGold();

        void getIsSign();

        void toSign(boolean video);

        /**
         * Takes a pet id, as BuyContract's toGetPetLevel does. Both report back with a PetEntity.
         */
        void toGetPetLevel(String id);
    }
}
