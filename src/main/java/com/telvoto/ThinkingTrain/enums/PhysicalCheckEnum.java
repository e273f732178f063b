package com.telvoto.ThinkingTrain.enums;

/**
 * Constants carry no code, so reordering them changes their ordinals.
 */
public enum PhysicalCheckEnum {
    /* 只有文字 */
    TYPE_TEXT,
    /* 文字+图片*/
    TYPE_TEXT_IMG,
    /* 文字+音频 */
    TYPE_TEXT_AUDIO,
    /* 文字+视频 */
    TYPE_TEXT_VIDEO,
    /* 文字+图片+音频 */
    TYPE_TEXT_IMG_AUDIO,
    /* 文字+图片+音频+视频 */
    TYPE_TEXT_IMG_AUDIO_VIDEO,
    /* 文字+图片+视频 */
    TYPE_TEXT_IMG_VIDEO,
    /* 文字+音频+视频 */
    TYPE_TEXT_AUDIO_VIDEO
}
