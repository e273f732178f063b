/*
 * Holds the route path strings, each of the form "/app/<ActivityName>", that identify the app's
 * activities for navigation by path.
 */
package com.telvoto.ThinkingTrain.push.constans

object AroutConstans {
    const val WebBridgeActivity = "/app/WebBridgeActivity"
    const val LunchActivity = "/app/LunchActivity"

    //案例详情介绍
    const val Case_introductionActivity="/app/Case_introductionActivity"

    //课程详情介绍
    const val TaskIntroductionActivity= "/app/TaskIntroductionActivity"

    //消息界面
    const val MessageActivity= "/app/MessageActivity"

    /**
     * 新消息界面
     */
    const val NewMessageActivity = "/app/NewMessageActivity"
    /**
     * 训练详情界面
     */
    const val TrainingDetailsActivity = "/app/TrainingDetailsActivity"
}
