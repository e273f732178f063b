/*
 * Holds the server addresses and request action names used by the app, all as string constants.
 * Fields in an interface are implicitly public, static and final. The values fall into two groups:
 * full absolute addresses, and bare action names with no scheme or host. Two names differ only in
 * letter case, updatephone and updatePhone, and Java treats them as separate constants. The name
 * sendMesg holds the value sendSms, so the identifier and the value differ.
 */
package com.telvoto.ThinkingTrain.api;

public interface Urls {

    // 接口地址
    String Interface_URL = "https://cloud.medportal.example/";
    /**
     * Joined at compile time from Interface_URL, whose trailing slash keeps the path well formed.
     * Changing Interface_URL moves both this and baseUrl.
     */
    String CCMTVGPS = Interface_URL + "admin.php/AndroidGpApi/index";

    String baseUrl = Interface_URL + "admin.php/chinical/Case_api";
    /**
     * From here on most values are plain names rather than addresses, so none of them can be used
     * as a URL without a base.
     */
    String video_play_act = "getVideoInfo";
    String getNowLearnRecords = "getNowLearnRecords";
    // 上传接口
    String insertLearnRecords = "insertLearnRecords";
    /**
     * Written out in full on a different host, not built from Interface_URL, so changing
     * Interface_URL leaves it unchanged.
     */
    String CCMTVAPPTP = "https://www.medportal.example/portaltp/Home/PortalAppApi/index";
    // 下载apk地址
    String DOWNLOAD_APK = "https://cloud.medportal.example/do/portalappandroid/portalapp.apk";
    // 官网
    String ccmtvUrl = "https://www.medportal.example/";
    // 版本
    String getVersion = "getVersion";
    // 关于
    String ccmtvAbout = "ccmtvAbout";
    /**
     * These three page addresses are also hard-coded in full and must be edited one by one if the
     * host changes.
     */
    String privacy = "https://www.medportal.example/do/alonepage.php?id=98";
    String serviceAgreement = "https://www.medportal.example/do/alonepage.php?id=99";
    String sdkCollection = "https://www.medportal.example/do/alonepage.php?id=100";
    /**
     * The number suffix does not follow the tag order: privacy1 to privacy5 carry tags 1, 3, 5, 4
     * and 2. Check the tag value, not the field name, when choosing one. These also repeat the
     * cloud host instead of using Interface_URL.
     */
    String privacy1 = "https://cloud.medportal.example/admin.php/chinical/Case_score/privacySet?tag=1";
    String privacy2 = "https://cloud.medportal.example/admin.php/chinical/Case_score/privacySet?tag=3";
    String privacy3 = "https://cloud.medportal.example/admin.php/chinical/Case_score/privacySet?tag=5";
    String privacy4 = "https://cloud.medportal.example/admin.php/chinical/Case_score/privacySet?tag=4";
    String privacy5 = "https://cloud.medportal.example/admin.php/chinical/Case_score/privacySet?tag=2";
    // app启动日志
    String trackAppNoticeDepth = "trackAppNoticeDepth";

    // 登录接口
    String userLogin = "userLogin";
    // 快速登录接口
    String fastLogin = "fastLogin";
    // 注册发送验证码接口
    String getsms = "getsms";
    // 发送短信
    String sendMesg = "sendSms";
    // 注册
    String userRegister = "userRegister";
    // 忘记密码,修改密码
    String updatePassword = "updatePassword";
    /**
     * A separate action from updatePassword, even though both sit under the same forgot or change
     * password comment.
     */
    String findPassword = "findPassword";
    // 快速登录修改密码发送验证码
    String updatephone = "updatephone";
    // 快速登录修改密码,修改手机号
    String updatePhone = "updatePhone";
    String uregister = "uregister";
    // 退出登录
    String userQuit = "userQuit";
    /**
     * A separate action name from userQuit above; the two values are not interchangeable.
     */
    String logOff = "logOff";
    // 根据用户get用户信息
    String getUsinfo = "getUsinfo";
    // 用户更新密码,修改资料接口
    String updateUserDate = "updateUserDate";
    String myPhoto = "myPhoto";
    // 开始训练
    String startTrain = "startTrain";
    String getTrainCase = "getTrainCase";
    // 提交检查资料
    String StartChecking = "StartChecking";
    // 更改默认资料
    String updateUserVersion = "updateUserVersion";
    //ks选项      base_ksList
    String getKsList = "getKsList";
    //case基本资料 base_caseData
    String getCaseList = "getCaseList";
    //case选题基本资料
    String getSelectedCase = "getSelectedCase";
    // 默认病历题库
    String getTigeDate = "getTigeDate";
    //病史 base_HistoryData
    String getQuestionList = "getQuestionList";
    //addqquestion
    String addQuestion = "addQuestion";
    //初诊结果
    String addNIzhen = "addNIzhen";
    //添加病例资料
    String addWenCate = "addWenCate";
    //info  -->用户当前积分-积分列表
    String getRankData = "getRankData";
    String getHaveChuzhi = "getHaveChuzhi";
    //  底部题目
    String getExamInfo = "getExamInfo";
    String getWenlist = "getWenlist";
    // 添加记事
    String addNote = "addNote";
    // 记事列表
    String getNoteList = "getNoteList";
    // 更新笔记
    String updateNote = "updateNote";
    // 编辑初诊
    String editNIzhen = "editNIzhen";
    // 删除该条笔记
    String delNote = "delNote";
    // 附助检查
    String getFuzhuDate = "getFuzhuDate";
    // 历史附助检查
    String historyFuzhuData = "historyFuzhuData";
    String getCaseKs = "getCaseKs";
    String getCaseInfo = "getCaseInfo";
    // 获取诊断列表
    String getZhenduanList = "getZhenduanList";
    // 添加诊断
    String addZhenduan = "addZhenduan";
    // 编辑诊断
    String editZhenduan = "editZhenduan";
    // 提交诊断
    String finalZhenDuan = "finalZhenDuan";
    String getExamData = "getExamData";
    String getExamScore = "getExamScore";
    String getNIlist = "getNIlist";
    // 练习完成
    String finishTrain = "finishTrain";
    // 查看初诊问题
    String getQuestionInfo = "getQuestionInfo";
    // 视频列表
    String getVideoList = "getVideoList";
    String getKeywordsList = "getKeywordsList";
    String getPlatformNoticeList = "getPlatformNoticeList";
    // 反馈
    String feedBack = "feedBack";
    // 帮助和反馈分类
    String contactUs = "contactUs";
    // 点赞
    String dianZan = "dianZan";
    // 参考次视频
    String secvideoRelevant = "secvideoRelevant";
    String updateThinkUserInfo = "updateThinkUserInfo";
    // 获取已选择资料
    String getSelfResult = "getSelfResult";
    String getTigeRes = "getTigeRes";
    // 获取正确答案
    String getTrueResult = "getTrueResult";
    String getUserDate = "getUserDate";
    String getUserMsg = "getUserMsg";
    String addWenzhen = "addWenzhen";
    String addChuzhi = "addChuzhi";
    String getChuzhiData = "getChuzhiData";
    String getAlldisBank = "getAlldisBank";
    // 注销按钮说明
    String getLogoutInstructions = "getLogoutInstructions";
    //密码锁-锁屏状态判断密码
    String passcheck = "passcheck";
    //密码锁- 打开安全设置时，验证是否设置过密码
    String codecheck = "codecheck";

}
