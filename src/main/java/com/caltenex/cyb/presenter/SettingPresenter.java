/*
 * Logs out by wiping stored user data and cache, then notifies the view.
 */
package com.caltenex.cyb.presenter;

import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.SettingContract;

public class SettingPresenter extends BasePresenter<SettingContract.View>
        implements SettingContract.Presenter {

    @Override
    public void logout() {
        // The user entity is cleared first, then all preferences, then the cache; the view is told
        // only after all three.
        preferenceHelper.saveUserEntity(null);
        preferenceHelper.cleanAll();
        cacheHelper.clear();

        mView.onLogout();
    }
}
