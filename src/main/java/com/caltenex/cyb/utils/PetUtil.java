package com.caltenex.cyb.utils;

import com.caltenex.cyb.callback.DownloadCallback;
import com.caltenex.cyb.entity.PetEntity;

import java.io.File;

/**
 * 宠物资源压缩包的下载和本地路径。
 *
 * A fixed pet (petType 0) has one zip, its resUrl: the level is ignored, so the fixed screen's
 * download with 1 and unzip with 0 meet the same file. An evolution pet has one zip per level,
 * levelResUrls[level - 1] for the 1-based levels 1..3 the detail screen passes; a level without a
 * URL (e.g. 0 before the server reported one) names a file that is never downloaded.
 */
public class PetUtil {

    private PetUtil() {
    }

    /**
     * 下载宠物资源包到 getPetFile(pet, level)
     */
    public static void downloadPet(PetEntity pet, int level, DownloadCallback callback) {
        // 没有地址时 download 回调 error
        DownloadUtil.download(getPetUrl(pet, level), getPetFile(pet, level), callback);
    }

    /**
     * 宠物资源包的本地文件（可能还不存在）
     */
    public static File getPetFile(PetEntity pet, int level) {
        String name = isFixed(pet) ? pet.getId() + ".zip" : pet.getId() + "_" + level + ".zip";
        return new File(DownloadUtil.getFilePath() + "pet/" + name);
    }

    private static boolean isFixed(PetEntity pet) {
        return pet.getPetType() == 0;
    }

    private static String getPetUrl(PetEntity pet, int level) {
        if (isFixed(pet)) {
            return pet.getResUrl();
        }
        String[] urls = pet.getLevelResUrls();
        if (urls == null || level < 1 || level > urls.length) {
            return null;
        }
        return urls[level - 1];
    }
}
