/*
 * Server error codes, each with a Chinese message: toString maps each constant to its display
 * text, and textOf turns a raw code string into that text or falls back to the string itself.
 */
package com.galbetra.PuTianTravel.Repo.model;

public enum  ErrorEnum {

    /**
     * 系统异常
     */
    E0001,
    /**
     * 参数错误
     */
    E0002,

    /**
     *接口不可用
     */
    E0003,
    /**
     *数据格式非json格式
     */
    E0004,
    /**
     *appId或appKey错误
     */
    A0001,

    /**
     *用户未登录
     */
    A0002,
    /**
     *该城市未开通wifi
     */
    A0003,
    /**
     *发送失败
     */
    A0004,

    /**
     *账号或密码错误
     */
    A0005,
    /**
     * 绑定手机失败
     */
    A0006,

    /**
     *token失效
     */
    A0007,
    /**
     *用户不存在
     */
    A0008,
    /**
     *手机号码已绑定
     */
    A0009,
    /**
     *该用户已绑定
     */
    A0010,
    /**
     *验证码错误
     */
    A0011,
    /**
     *输入密码不一致
     */
    A0012,
    /**
     *图片上传失败
     */
    A0013,
    /**
     *旧密码输入错误
     */
    A0014,

    /**
     *用户已经存在
     */
    A0015;

    @Override
    public String toString()
    {
        // Each of the 19 constants has its own case, so this starting value only shows for a
        // constant added without one.
        String strResult = "系统内部异常";
        switch (name())
        {
            case "E0001":
                strResult = "系统内部异常";
                break;
            case "E0002":
                strResult = "您提交的参数错误";
                break;
            case "E0003":
                strResult = "接口不可用";
                break;
            case "E0004":
                strResult = "数据格式非json格式";
                break;
            case "A0001":
                strResult = "appId或appKey错误";
                break;
            case "A0002":
                strResult = "用户未登录";
                break;
            case "A0003":
                strResult = "该城市未开通wifi";
                break;
            case "A0004":
                strResult = "发送失败";
                break;
            case "A0005":
                strResult = "账号或密码错误";
                break;
            case "A0006":
                strResult = "绑定手机失败";
                break;
            case "A0007":
                strResult = "token失效";
                break;
            case "A0008":
                strResult = "用户不存在";
                break;
            case "A0009":
                strResult = "手机号码已绑定";
                break;
            case "A0010":
                strResult = "该用户已绑定";
                break;
            case "A0011":
                strResult = "验证码错误";
                break;
            case "A0012":
                strResult = "输入密码不一致";
                break;
            case "A0013":
                strResult = "图片上传失败";
                break;
            case "A0014":
                strResult = "旧密码输入错误";
                break;
            // A0015 shows a prompt to reset the password through 忘记密码 (forgot password) rather
            // than the 用户已经存在 wording of its doc comment.
            case "A0015":
                strResult = "已注册，请点击[忘记密码]重新设置";
                break;
        }

        return strResult;
    }

    /** The text of a server error code; a code that names no constant, or none, is shown as it is. */
    public static String textOf(String code) {
        try {
            // valueOf is case sensitive and throws IllegalArgumentException for an unknown name or
            // NullPointerException for null, and both are caught below; "A0003" yields 该城市未开通wifi.
            return valueOf(code).toString();
        } catch (RuntimeException e) {
            // So "X9" or "a0003" comes back unchanged, and null comes back as an empty string.
            return code == null ? "" : code;
        }
    }
}
