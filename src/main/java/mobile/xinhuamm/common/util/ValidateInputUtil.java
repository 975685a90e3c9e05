/*
 * Checks input as a whole match against fixed patterns; every check returns false for null instead
 * of throwing.
 */
package mobile.xinhuamm.common.util;

import java.util.regex.Pattern;

/**
 * 登录、注册、找回密码等输入的校验
 */
public class ValidateInputUtil {

    // 大陆手机号：1开头的11位数字
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 密码只允许字母、数字和下划线（长度6到16位由调用处校验）
    private static final Pattern PASSWORD = Pattern.compile("^\\w+$");

    /**
     * The second digit must be 3 to 9, so 12345678901 fails.
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean checkPassWord(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }
}
