package cool.qmuh.kbj.data.model;

/**
 * 微信授权登录后服务器返回的微信用户信息
 */
public class WeiXinUserInfo {

    private WXUI wxUserInfo;

    public WXUI getWxUserInfo() {
        return wxUserInfo;
    }

    public static class WXUI {

        private String openid;
        private String nickname;
        // 微信性别: 1 男, 2 女, 0 未知
        private String sex;
        private String province;
        private String city;
        private String headimgurl;

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        @Override
        public String toString() {
            return "WXUI{" +
                    "openid='" + openid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", sex='" + sex + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", headimgurl='" + headimgurl + '\'' +
                    '}';
        }
    }
}
