/*
 * Declares the server's endpoints for Retrofit. Every one is a POST whose reply Gson parses into
 * an ApiResponse envelope, with the typed payload in data. The Gson converter sends request maps
 * as a JSON object body, and methods without a body parameter post an empty body. Each path is
 * relative and is appended to the base URL's path.
 */
package com.caltenex.cyb.model.http;

import com.caltenex.cyb.base.BaseEntity;
import com.caltenex.cyb.entity.GetGoldEntity;
import com.caltenex.cyb.entity.MineEntity;
import com.caltenex.cyb.entity.ModuleEntity;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.entity.SignEntity;
import com.caltenex.cyb.entity.TaskEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.entity.VersionEntity;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * api接口 (基于retrofit)
 *
 *
 */

public interface ApiService {

    /**
     * The raw Map lets callers choose the field names, and nothing here checks them.
     */
    @POST("user/login")
    Call<ApiResponse<UserEntity>> login(@Body Map params);

    @POST("user/buyPet")
    Call<ApiResponse<Boolean>> buy(@Body Map params);

    @POST("user/getGoldCoins")
    Call<ApiResponse<GetGoldEntity>> getGold();

    @POST("user/userPetState")
    Call<ApiResponse<PetEntity>> getPetLevel(@Body Map params);

    @POST("user/helpFriend")
    Call<ApiResponse<Boolean>> helpFriend(@Body Map params);

    @POST("user/doTask")
    Call<ApiResponse<TaskEntity>> doMission(@Body Map params);

    @POST("feedback/token")
    Call<ApiResponse<String>> getToken();

    @POST("feedback/feedback")
    Call<ApiResponse<BaseEntity>> feedBack(@Body Map params);

    @POST("dictionary/getValue")
    Call<ApiResponse<String>> getDictionary(@Body Map params);

    @POST("user/boughtPet")
    Call<ApiResponse<Boolean>> isBuy(@Body Map params);

    @POST("version/checkUpdate")
    Call<ApiResponse<VersionEntity>> getVersion();

    @POST("user/signData")
    Call<ApiResponse<SignEntity>> isSign();

    @POST("user/sign")
    Call<ApiResponse<GetGoldEntity>> sign(@Body Map params);

    /**
     * data is a JSON array, read as an ArrayList of PetEntity.
     */
    @POST("page/actionPets")
    Call<ApiResponse<ArrayList<PetEntity>>> getMorePets(@Body Map params);

    @POST("page/home")
    Call<ApiResponse<ArrayList<ModuleEntity>>> getModule();

    @POST("page/myInfo")
    Call<ApiResponse<MineEntity>> getUserInfo();

    /**
     * Returns a UserEntity like login does, but takes no parameters.
     */
    @POST("user/getUserInfo")
    Call<ApiResponse<UserEntity>> pullUserInfo();
}
