/*
 * Collects runtime permissions to request, drops those already granted and, for the rest, launches
 * RequestPermissionActivity with a title, description and the remaining list, reporting through a
 * PermissionCallback. It is a singleton, so the title, description and list set by the
 * builder-style methods persist between checks until changed.
 */
package com.online.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.online.library.util.ActivityJumper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 请求权限
 */
public class PermissionManager {

    private Context mContext;

    private String mTitle;//标题
    private String mDescription;//描述

    //当前未被授权的权限
    private List<PermissonItem> mPermissionList;

    /**
     * Built from the application context, so the context first passed to getInstance is not kept.
     */
    private static volatile PermissionManager sPermissionManager;


    /**
     * 权限管理器构造函数
     */
    private PermissionManager(Context context) {
        mContext = context;
    }

    /**
     * 获取管理器实例
     */
    public static PermissionManager getInstance(Context context) {
        if (sPermissionManager == null) {
            synchronized (PermissionManager.class) {
                if (sPermissionManager == null) {
                    sPermissionManager = new PermissionManager(context.getApplicationContext());
                }
            }
        }
        return sPermissionManager;
    }

    public PermissionManager title(String title) {
        this.mTitle = title;
        return this;
    }

    public PermissionManager description(String desc) {
        this.mDescription = desc;
        return this;
    }

    public PermissionManager permissions(List<PermissonItem> permissions) {
        // A null list becomes empty; a non-null list is kept as given, and checkMutiPermission
        // later removes granted items from it.
        this.mPermissionList = permissions == null ? new ArrayList<PermissonItem>() : permissions;
        return this;
    }

    public PermissionManager addPermission(PermissonItem item) {

        if (mPermissionList == null)
            mPermissionList = new ArrayList<>();

        if (item == null)
            throw new IllegalArgumentException("You cannot set a null PermissonItem to check.");
        // Duplicates are matched by permission string, so adding the same permission twice keeps
        // only the first item.
        if (mPermissionList.size() > 0) {
            boolean contains = false;
            for (PermissonItem permissionItem : mPermissionList) {
                if (permissionItem.permission.equals(item.permission)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                mPermissionList.add(item);
            }
        } else
            mPermissionList.add(item);
        return this;
    }

    /**
     * 判断权限是否被授权
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 遍历已有的需要检测的权限，
     * 判断该权限是否已被授权。
     * 是：从检测列表中移除
     */
    public void checkMutiPermission(PermissionCallback callback) {
        // Below Android 6.0 permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onFinished();
            return;
        }

        // mPermissionList must have been set by permissions or addPermission first, as it is read
        // without a null check.
        Iterator<PermissonItem> iterator = mPermissionList.listIterator();
        while (iterator.hasNext()) {
            PermissonItem item = iterator.next();
            // Removing granted items edits the list in place, leaving only what must still be
            // requested.
            if (checkPermission(mContext, item.permission))
                iterator.remove();
        }

        if (mPermissionList.size() > 0)//如果还有需要请求授权的权限，则弹出请求对话框（多个权限）
            showRequestDialog(callback, 2);
        else//所有权限都被授权则回调用户继续逻辑
            callback.onFinished();
    }

    /**
     * 单个权限的检测，直接用当前类的核对。
     * 已被授权，就回调onGuaranteed()，否则弹出授权对话框。
     */
    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermission(mContext, permission)) {
            // A single check sends a list of just this permission; later multi checks must set
            // theirs again.
            mPermissionList = new ArrayList<>();
            mPermissionList.add(new PermissonItem(permission, permission, 0));
            showRequestDialog(callback, 1);//单个权限
        } else
            callback.onGuaranteed(permission, 0);
    }

    /**
     * 执行请求授权的Activity类
     */
    private void showRequestDialog(PermissionCallback callback, int checkType) {
        // The callback is handed to RequestPermissionActivity before launch, so it is set by the
        // time that activity starts.
        RequestPermissionActivity.setCallBack(callback);

        PermissionParcelable parcelable = new PermissionParcelable();
        // Type 1 marks a single-permission request and 2 a multi-permission one, matching the
        // callers above.
        parcelable.type = checkType;
        parcelable.title = mTitle;
        parcelable.description = mDescription;
        // The list goes into the parcelable as the same object held here.
        parcelable.permissonList = mPermissionList;
        ActivityJumper.getInstance().startActivityWithData(mContext, RequestPermissionActivity.class, parcelable);
    }

}
