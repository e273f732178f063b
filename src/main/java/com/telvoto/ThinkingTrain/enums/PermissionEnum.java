/*
 * Pairs Android manifest permission strings with readable labels, so a permission string can be
 * turned back into its label.
 */
package com.telvoto.ThinkingTrain.enums;

import android.Manifest;

//权限
public enum PermissionEnum {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE,"存储权限"),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限"),
    CAMERA(Manifest.permission.CAMERA,"相机权限"),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, "录音权限"),
    READ_CALENDAR(Manifest.permission.READ_CALENDAR, "日历权限"),
    WRITE_CALENDAR(Manifest.permission.WRITE_CALENDAR, "日历权限"),
    FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "位置权限"),
    COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, "位置权限"),
    ;
    public String permission;
    public String description;

    PermissionEnum(String permission, String desc){
        this.permission = permission;
        this.description = desc;
    }

    /**
     * Scans the constants in declaration order and compares the stored permission against the
     * argument. Storage, calendar and location each have two permissions that share one label, so
     * either permission of a pair returns the same text. An unknown or null argument matches
     * nothing and returns an empty string.
     */
    public static String findDescByPermission(String permission){
        for(PermissionEnum permissionEnum : values()){
            if (permissionEnum.permission.equals(permission)){
                return permissionEnum.description;
            }
        }
        return "";
    }
}
