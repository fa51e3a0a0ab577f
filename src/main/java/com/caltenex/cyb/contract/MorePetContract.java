/*
 * Paged pet listing: the presenter takes an action string, a page index and a page size. The view
 * receives an ArrayList of PetEntity or an error.
 */
package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;
import com.caltenex.cyb.entity.PetEntity;

import java.util.ArrayList;

public interface MorePetContract {
    interface View extends IBaseView {
        void getDataSuccess(ArrayList<PetEntity> data);

        void getDataError();
    }

    interface Presenter extends IBasePresenter<View> {
        void getMorePets(String action, int pageIndex, int pageSize);
    }
}
