/*
 * Entry point for showing or hiding the pet. startPet checks its inputs, has AnimUtil load the
 * animations from the archive into Constant, stores the screen size there and starts
 * MyPetServices; closePet stops that service. Whether a pet is showing is judged only by whether
 * that service is running. Results go to an optional MyPetCallBack as success or an error message,
 * and a null callback simply receives nothing.
 */
package com.caltenex.cyb.mypet;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caltenex.cyb.mypet.AnimUtil.AnimUtil;
import com.caltenex.cyb.mypet.callback.MyPetCallBack;
import com.caltenex.cyb.mypet.constant.Constant;
import com.caltenex.cyb.mypet.services.MyPetServices;

import java.io.File;

public class MyPetUtil {

    private static MyPetUtil instance ;
    private MyPetCallBack myPetCallBack ;
    private MyPetUtil(){}
    /**
     * Creates the single instance lazily under a class lock, so concurrent first calls share one
     * object.
     */
    public static MyPetUtil getInstance(){
        synchronized (MyPetUtil.class){
            if(instance == null){
                instance = new MyPetUtil();
            }
        }
        return instance ;
    }


    /**
     * Clears the stored callback first, so only back hears about this close. After requesting the
     * stop, it checks the running state again and reports an error if the service is still listed
     * as running.
     */
    public void closePet(final Context context, final MyPetCallBack back){
        myPetCallBack = null ;
        if(!isShowing(context)){
            if(back!=null){
                back.error("宠物未启动");
            }
            return ;
        }
        Intent intent = new Intent();
        intent.setClass(context, MyPetServices.class);
        context.stopService(intent);
        if(isShowing(context)){
            if(back!=null){
                back.error("关闭宠物失败");
            }
        }else{
            if(back!=null){
                back.success();
            }
        }
    }

    public void startPet(Context context,String petPath){
        startPet(context,petPath,null);
    }

    public void startPet(Context context,String petPath,MyPetCallBack myPetCallBack){
        this.myPetCallBack = myPetCallBack ;
        // Passes 1 for both alpha and size, meaning full opacity and normal scale.
        startPet(context,petPath,1,1,myPetCallBack);
    }

    public void startPet(Context context, String petPath, float petAlpha, float petSize, MyPetCallBack myPetCallBack){
        LogUtils.e("开启宠物",petPath);
        this.myPetCallBack = myPetCallBack ;
        // Alpha and size are written before any check, so they change even when the start fails
        // below.
        Constant.getInstance().petAlpha = petAlpha;
        Constant.getInstance().petSize = petSize;
        if(context == null){
            if(this.myPetCallBack!=null){
                this.myPetCallBack.error("开启失败");
            }
            return ;
        }
        if(isShowing(context)){
            if(this.myPetCallBack!=null){
                this.myPetCallBack.error("宠物已打开，请先关闭");
            }
            return ;
        }
        // Only existence is checked; a file that is not a readable zip still passes and produces
        // empty animations.
        if(petPath==null||!(new File(petPath).exists())){
            if(this.myPetCallBack!=null){
                this.myPetCallBack.error("宠物资源不存在");
            }
            return;
        }
        initPet(context, petPath);
        try{
            Constant.getInstance().width = ScreenUtils.getScreenWidth();
            Constant.getInstance().height = ScreenUtils.getScreenHeight();
            Intent intent=new Intent();
            intent.setClass(context, MyPetServices.class);
            context.startService(intent);
            // Success means the start request was sent; it does not wait for the service to show
            // anything.
            if(this.myPetCallBack!=null){
                this.myPetCallBack.success();
            }
        }catch(Exception e){
            LogUtils.e(e);
            if(this.myPetCallBack!=null){
                this.myPetCallBack.error("开启失败");
            }
        }
    }

    private void initPet(Context context, String file) {
        // startPet has already returned when a pet is showing, so the toast is reached only if the
        // state changes between the two checks.
        if (!isShowing(context)) {
            new AnimUtil(file).initAnimation();
        } else {
            ToastUtils.showShort("当前已有宠物，请先关闭");
        }
    }

    public boolean isShowing(Context context){
        if(context==null){
            return false ;
        }
        // The context is only null-checked; the running check itself does not use it.
        return ServiceUtils.isServiceRunning(MyPetServices.class);
    }
}
