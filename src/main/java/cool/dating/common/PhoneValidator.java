/*
 * Accepts only exactly 11 characters: a 1, then a digit 3 to 9, then nine digits. Null or any
 * other length returns false before the pattern is compiled.
 */
package cool.dating.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 电话验证类
 */

public class PhoneValidator {

    /**
     * 验证手机号是否合法
     *
     * @param mobile 手机号码
     */
    public static boolean isValidPhone(String mobile) throws PatternSyntaxException {
        if (mobile == null) {
            return false;
        }
        if (mobile.length() != 11) {
            return false;
        }
        String regExp = "^(1[3-9]\\d{9}$)";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }
}
