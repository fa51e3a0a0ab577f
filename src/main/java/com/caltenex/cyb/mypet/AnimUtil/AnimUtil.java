/*
 * Loads a pet's frame animations from a zip archive into the shared Constant singleton. The
 * constructor opens the archive once, and initAnimation builds each animation from the frames in
 * one named directory, stores it in Constant and then closes the archive, so an instance serves a
 * single initAnimation call. An entry's directory is the second segment of its path, so
 * pet/touch/1.png belongs to touch. Reading the default frames also records their pixel size,
 * which widens Constant's layout bounds.
 */
package com.caltenex.cyb.mypet.AnimUtil;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.mypet.constant.Constant;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@SuppressWarnings("unused")
public class AnimUtil {

    /**
     * Each loader checks this before reading; when false, single animations come back with no
     * frames and the pose list comes back empty.
     */
    private boolean hasZip = true;
    /**
     * Intrinsic size of the last frame read from the default directory; both stay 0 until such a
     * frame is read, so the layout bounds are not widened before then.
     */
    private float width, height;
    private ZipFile zipFile;

    /**
     * A null, blank or missing path, or a failed open, leaves no zip opened and sets hasZip false,
     * so the loaders skip reading.
     */
    public AnimUtil(String zipFilePath) {
        LogUtils.e("AnimUtil");
        if (zipFilePath == null || zipFilePath.trim().length() == 0) {
            hasZip = false;
            return;
        } else if (!new File(zipFilePath).exists()) {
            LogUtils.e(zipFilePath + "\t" + "文件不存在");
            hasZip = false;
            return;
        }
        try {
            zipFile = new ZipFile(zipFilePath);
            LogUtils.e("zipFile name", zipFile.getName());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(zipFilePath + "获取错误！");
            hasZip = false;
        }
    }

    public void initAnimation(){
        // Each result replaces the shared field, so a missing archive stores frameless animations
        // and an empty pose list rather than null.
        Constant.getInstance().defaultPose_anim=setDefault();
        Constant.getInstance().pose_anim=setPose();
        Constant.getInstance().click_anim=setClick();
        Constant.getInstance().climbTop_anim=setTop();
        Constant.getInstance().drop_anim=setDrop();
        Constant.getInstance().climb_anim=setClimbleftorRight();
        Constant.getInstance().go_anim=setGo();
        // isDefault starts true in Constant, and this is the only place in these files that clears
        // it.
        Constant.getInstance().isDefault=false;
        // Every frame is read now: the zip is closed.
        if (hasZip) {
            try {
                zipFile.close();
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Each setter names the archive directory its frames come from: climb uses left, climbTop uses
     * topleft and go uses goleft, so no right-side directory is read here.
     */
    private AnimationDrawable setClick() {
        return setSingleAnimDrawable("touch");
    }

    private AnimationDrawable setClimbleftorRight() {
        return setSingleAnimDrawable("left");
    }
    private AnimationDrawable setTop() {
        return setSingleAnimDrawable("topleft");
    }
    private AnimationDrawable setDrop() {
        return setSingleAnimDrawable("drop");
    }
    private AnimationDrawable setGo() {
        return setSingleAnimDrawable("goleft");
    }
    private List<AnimationDrawable> setPose() {
        return setListAnimationDrawable("pose");
    }
    private AnimationDrawable setDefault() {
        return setSingleAnimDrawable("default");
    }

    /**
     * 设置单个循环动画，帧取自压缩包中名为 name 的目录
     */
    private AnimationDrawable setSingleAnimDrawable(String name) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Looping, so the finished animation restarts from its first frame instead of stopping.
        animationDrawable.setOneShot(false);
        if (hasZip) {
            // Entries are listed by streaming the file by name, while frame bytes come from
            // zipFile. The streams are closed however the scan ends.
            try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile.getName())))) {
                ZipEntry zipEntry;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    // The directory is the text between the first and second slash, so
                    // pet/touch/1.png gives touch. An entry with fewer than two slashes makes
                    // substring throw, and the catch below ends the scan, keeping the frames added
                    // so far. Frames are added in the order the archive stores them, not sorted by
                    // file name.
                    if(!zipEntry.isDirectory()&&zipEntry.getName().substring(zipEntry.getName().indexOf("/")+1,zipEntry.getName().indexOf("/",zipEntry.getName().indexOf("/")+1)).equals(name)){
                        InputStream inputstream = zipFile.getInputStream(zipEntry);
                        Drawable drawable = Drawable.createFromStream(inputstream, "");
                        inputstream.close();
                        // Only frames from the default directory set the size, and the last one
                        // read wins.
                        if (zipEntry.getName().substring(zipEntry.getName().indexOf("/") + 1, zipEntry.getName().indexOf("/", zipEntry.getName().indexOf("/") + 1)).equals("default")) {
                            width = drawable.getIntrinsicWidth();
                            height = drawable.getIntrinsicHeight();
                        }
                        // Each frame shows for 150 ms, so a ten-frame animation takes 1.5 s per
                        // loop.
                        animationDrawable.addFrame(drawable, 150);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
        // The layout bounds only grow, keeping the larger of their current value and the default
        // frame size; Constant.cleanAnim resets them to 0.
        if (Constant.getInstance().layoutWidth < width) {
            Constant.getInstance().layoutWidth = width;
        }
        if (Constant.getInstance().layoutHeight < height) {
            Constant.getInstance().layoutHeight = height;
        }
        return animationDrawable;
    }

    /**
     * 设置多个动画，设置停留动画
     * @param name
     * @return
     */
    private List<AnimationDrawable> setListAnimationDrawable(String name) {
        // Holds one one-shot animation per numbered directory (name followed by a number), stored
        // at index number minus one.
        List<AnimationDrawable> listAnim = new ArrayList<>();
        if (hasZip) {
            try (InputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(zipFile.getName()));
                 ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream)) {
                ZipEntry zipEntry;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    // Matching is a substring test on the whole entry path, so any entry
                    // containing name anywhere qualifies, not only entries in the numbered
                    // directories.
                    if (!zipEntry.isDirectory() && zipEntry.getName().contains(name)) {
                        InputStream inputstream = zipFile.getInputStream(zipEntry);
                        Drawable drawable = Drawable.createFromStream(inputstream, zipEntry.getName().substring(zipEntry.getName().indexOf("/", 1), zipEntry.getName().indexOf("/", 2)));
                        // The number is the directory name with name removed, so pet/pose2/1.png
                        // gives 2. A remainder that is not an integer throws and ends the scan.
                        int num = Integer.parseInt(zipEntry.getName().substring(zipEntry.getName().indexOf("/") + 1, zipEntry.getName().indexOf("/", zipEntry.getName().indexOf("/") + 1)).replace(name, ""));
                        // Only one animation is appended per entry, so the directories must first
                        // appear in order. Entries from pose1 and then pose2 grow the list to 1
                        // and then 2. If the first entry is from pose2, the list grows only to
                        // size 1, get(1) throws, and the scan ends.
                        if (listAnim.size() < num) {
                            AnimationDrawable animationDrawable = new AnimationDrawable();
                            // One-shot, so each pose plays once and stops on its last frame.
                            animationDrawable.setOneShot(true);
                            listAnim.add(animationDrawable);
                            listAnim.get(num - 1).addFrame(drawable, 150);
                        } else {
                            listAnim.get(num - 1).addFrame(drawable, 150);
                        }
                        inputstream.close();
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return listAnim;
    }
}
