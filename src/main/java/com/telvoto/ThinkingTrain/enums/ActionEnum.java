/*
 * Named action strings, where each constant's public action field holds exactly the same text as
 * its constant name.
 */
package com.telvoto.ThinkingTrain.enums;

public enum ActionEnum {
    ACTION_TRAIN_AXUILIARY_NUM("ACTION_TRAIN_AXUILIARY_NUM", "刷新辅助检查的数目"),
    ACTION_USER_INFOR("ACTION_USER_INFOR", "刷新个人信息"),
    ACTION_VIDEOPLAY_END("ACTION_VIDEOPLAY_END", "视频播放完成");
    public String action;
    ActionEnum(String action, String desc){
        this.action = action;
    }
}
